/*
 * Handles a path element in two contexts. Under a path list it builds a 2D path from the width,
 * height, fill, stroke and extrusion attributes and appends it to the shared path list. Under a
 * gradient fill it turns the path attribute into an integer code on the current gradient property.
 * Any other parent is ignored.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2D;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class PathAction extends ShowDrawingMLAction {

	public PathAction(NewDrawingMLHandler dHandler) {
		super(dHandler, new String[0]);
	}

	public void start(String ns, Attributes att) throws SAXException {
		String parentTag = getParentTag();

		if (parentTag.equals("pathLst")) {
			DrawingMLCTPath2D path2D = new DrawingMLCTPath2D();
			if (att.getValue("w") != null) {
				path2D.w = DrawingMLSTPositiveCoordinate.createObjectFromString(att.getValue("w"));
			}
			if (att.getValue("h") != null) {
				path2D.h = DrawingMLSTPositiveCoordinate.createObjectFromString(att.getValue("h"));
			}
			if (att.getValue("fill") != null) {
				path2D.fill = att.getValue("fill");
			}
			if (att.getValue("stroke") != null) {
				path2D.stroke = stringToBoolean(att.getValue("stroke"));
			}
			if (att.getValue("extrusionOk") != null) {
				path2D.extrusionOk = stringToBoolean(att.getValue("extrusionOk"));
			}

			// Relies on the path list action having created pathList; paths are appended in
			// document order.
			getDrawingMLContext().pathList.addPath(path2D);
		} else if (parentTag.equals("gradFill")) {
			if (att.getValue("path") != null) {
				// The codes are circle 1, rect 2 and shape 0, and an unrecognized value stays -1.
				int tmpPath = -1;
				if (att.getValue("path").equals("circle")) {
					tmpPath = 1;
				}
				else if (att.getValue("path").equals("rect")) {
					tmpPath = 2;
				}
				else if (att.getValue("path").equals("shape")) {
					tmpPath = 0;
				}

				// the gradient property may not be set yet
				GradientProperty gp = getDrawingMLContext().gradientProperty;
				if(gp != null){
					gp.path = tmpPath;
				}
			}
		}
	}
}
