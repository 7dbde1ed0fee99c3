/*
 * Handles the close element by appending a path-close command to the last path in the shared path
 * list. The command is wrapped in a DrawingMLCTPath2DChoice, the same container the cubic Bezier
 * handler uses.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DClose;

import java.util.Iterator;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * close tag
 * 
 */
final class CloseAction extends ShowDrawingMLAction {

	public CloseAction(NewDrawingMLHandler dHandler) {

		super(dHandler, new String[] {});
	}

	@Override
	public final void start(String uri, Attributes atts) throws SAXException {

		DrawingMLCTPath2DChoice ctPath2dChoice = new DrawingMLCTPath2DChoice();
		DrawingMLCTPath2DClose ctPath2dClose = new DrawingMLCTPath2DClose();
		ctPath2dChoice.object = ctPath2dClose;

		// the choice is added to the last path
		Iterator iterator = getDrawingMLContext().pathList.getPaths();
		DrawingMLCTPath2D ctPath2D = null;
		while (iterator.hasNext()) {
			ctPath2D = (DrawingMLCTPath2D) iterator.next();
		}

		ctPath2D.addCTPath2DChoice(ctPath2dChoice);

	}
}
