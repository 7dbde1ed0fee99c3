/*
 * When a round element starts, the line being parsed in the shared DrawingMLContext is given round
 * joins; the element's attributes are never read.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.LineFormat;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class RoundAction extends ShowDrawingMLAction {

	public RoundAction(NewDrawingMLHandler dHandler) {
		super(dHandler, new String[] {});

	}

	public final void start(String name, Attributes attrs) throws SAXException {

		LineFormat lineFormat = getDrawingMLContext().lineFormat;
		// 2 = round join
		lineFormat.setJoinStyle(2);
	}

}
