/*
 * When the contourClr element ends, the color left in the shared drawing context becomes the 3D
 * contour color. The context color is then cleared to null so later elements do not reuse it.
 */
package com.tf.show.filter.drawingml.im;

import org.xml.sax.SAXException;

/**
 * contourClr tag
 */
final class ContourClrAction extends ShowDrawingMLAction {

	public ContourClrAction(NewDrawingMLHandler dHandler) {

		super(dHandler, new String[] {});
	}

	@Override
	public final void end(String uri) throws SAXException {

		getDrawingMLContext().shape3dFormat.setContourColor(getDrawingMLContext().color);
		getDrawingMLContext().color = null;
	}
}
