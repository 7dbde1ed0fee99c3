/*
 * Handles the cubicBezTo element by appending a cubic Bezier command, wrapped in a
 * DrawingMLCTPath2DChoice, to the last path in the shared path list. The command object is created
 * empty, and start sets none of its fields.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DCubicBezierTo;

import java.util.Iterator;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * cubicBezTo tag
 * 
 */
final class CubicBezToAction extends ShowDrawingMLAction {

	public CubicBezToAction(NewDrawingMLHandler dHandler) {

		super(dHandler, new String[] {});
	}

	@Override
	public final void start(String uri, Attributes atts) throws SAXException {

		DrawingMLCTPath2DChoice ctPath2DChoice = new DrawingMLCTPath2DChoice();
		DrawingMLCTPath2DCubicBezierTo ctPath2dCubicBezier = new DrawingMLCTPath2DCubicBezierTo(); // CubicBezierTo
		ctPath2DChoice.object = ctPath2dCubicBezier;

		// the choice is added to the last path
	    Iterator iterator = getDrawingMLContext().pathList.getPaths();
		DrawingMLCTPath2D ctPath2D = null;

		while (iterator.hasNext()) {
			ctPath2D = (DrawingMLCTPath2D) iterator.next();
		}
		ctPath2D.addCTPath2DChoice(ctPath2DChoice);
	}
}
