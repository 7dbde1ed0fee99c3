/*
 * Handles the chOff element by setting the location of the current coordinate space from x and y,
 * which CSS2UnitValue.twip converts from EMU.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.openxml.vml.im.CSS2UnitValue;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * ChOff
 */
final class ChOffAction extends ShowDrawingMLAction {

	public ChOffAction(NewDrawingMLHandler dHandler) {

		super(dHandler, new String[] {});
	}

	@Override
	public final void start(String uri, Attributes atts) throws SAXException {

		// Both coordinates start at 0 and setLocation runs even when an attribute is missing, so
		// an absent x or y sets that coordinate to 0 instead of keeping the old value.
		float x = 0, y = 0;
        CoordinateSpace coordSpace = getDrawingMLContext().coordinateSpace;
        if (coordSpace != null) {
            if (atts.getValue("x") != null)
                x = CSS2UnitValue.twip(Double.toString(Long.parseLong(atts.getValue("x"))),
                        CSS2UnitValue.Unit.emu);    // Unit.emu:EMU
            if (atts.getValue("y") != null)
                y = CSS2UnitValue.twip(Double.toString(Long.parseLong(atts.getValue("y"))),
                        CSS2UnitValue.Unit.emu);

            coordSpace.setLocation(x, y);
        }

	}

}
