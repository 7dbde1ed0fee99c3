/*
 * Handles the chExt element by setting the width and height of the current coordinate space from
 * cx and cy, which CSS2UnitValue.twip converts from EMU.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.openxml.vml.im.CSS2UnitValue;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * ChExt
 */
final class ChExtAction extends ShowDrawingMLAction {

	public ChExtAction(NewDrawingMLHandler dHandler) {

		super(dHandler, new String[] {});
	}

	@Override
	public final void start(String uri, Attributes atts) throws SAXException {

	    CoordinateSpace coordSpace = getDrawingMLContext().coordinateSpace;
	    // With no coordinate space in the context the element is ignored; cx and cy must be
	    // integers, or Long.parseLong throws NumberFormatException.
	    if (coordSpace != null) {
	        if (atts.getValue("cx") != null)
	            coordSpace.setWidth(CSS2UnitValue.twip(Double.toString(Long.parseLong(atts.getValue("cx"))),
	                    CSS2UnitValue.Unit.emu));
	        if (atts.getValue("cy") != null)
	            coordSpace.setHeight(CSS2UnitValue.twip(Double.toString(Long.parseLong(atts.getValue("cy"))),
	                    CSS2UnitValue.Unit.emu));
	    }
	}

}
