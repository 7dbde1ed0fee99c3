/*
 * Handles the stCxn and endCxn elements. It records the connected shape id and connection index on
 * the shape data that the presentation handler is currently building.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.show.filter.xml.im.PresentationMLHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * stCxn and endCxn tag processing
 */
final class ConnectionAction extends ShowDrawingMLAction {

	public ConnectionAction(NewDrawingMLHandler dHandler) {

		super(dHandler, new String[] {});
	}

	@Override
	public final void start(String uri, Attributes atts) throws SAXException {

		PresentationMLHandler.ShapeData shapeData = dHandler.presentationHandler.getCurrentShapeData();
		// Here the uri parameter carries the element name: stCxn fills the start fields and endCxn
		// the end fields. Each field is set only when its attribute is present, parsed with
		// Integer.parseInt.
		if (uri.equals("stCxn")) {
	       if (atts.getValue("id") != null)
	           shapeData.startId = Integer.parseInt(atts.getValue("id"));
	       if (atts.getValue("idx") != null)
	           shapeData.startIdx = Integer.parseInt(atts.getValue("idx"));
		} else if (uri.equals("endCxn")) {
		       if (atts.getValue("id") != null)
		           shapeData.endId = Integer.parseInt(atts.getValue("id"));
		       if (atts.getValue("idx") != null)
		    	   shapeData.endIdx = Integer.parseInt(atts.getValue("idx"));
		}
	}
}
