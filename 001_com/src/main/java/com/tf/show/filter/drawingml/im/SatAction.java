/*
 * Handles a sat element. Its val attribute is parsed as a percentage, and a saturation-set
 * operation from ColorOperationGenerator.createSatSet is appended to the operation group of the
 * color currently being parsed.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class SatAction extends ShowDrawingMLAction {

	public SatAction(NewDrawingMLHandler dHandler) {
		super(dHandler, new String[] {});

	}

	public final void start(String name, Attributes attributes) throws SAXException {
		if (attributes.getValue("val") != null) {

			DrawingMLMSOColor color = null;
			// When the context holds a second color, the modifier goes to it instead of the
			// primary color.
			if (getDrawingMLContext().secondeColor != null) {
				color = getDrawingMLContext().secondeColor;
			} else {
				color = getDrawingMLContext().color;
			}

			DrawingMLSTPercentage stPercentage = DrawingMLSTPercentage
					.createObjectFromString(attributes.getValue("val"));
			float percent = stPercentage.getFloatValue();
			// With no color in the context, the value is parsed and then discarded.
			if (null != color) {
				GroupColorOperation colorOperation = color.getColorOperation();
				if (colorOperation == null) {
					// A color without a group gets a new one, and setColorOperation stores it on
					// the color so it is kept; an existing group keeps its earlier operations and
					// this one comes after them.
					colorOperation = new GroupColorOperation();
				}
				colorOperation.add(ColorOperationGenerator.createSatSet(percent));
				color.setColorOperation(colorOperation);
			}
		}
	}

}
