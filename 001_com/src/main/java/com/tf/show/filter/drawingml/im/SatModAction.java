/*
 * Handles a satMod element. Its val is parsed as a percentage, and a saturation-modulation
 * operation from ColorOperationGenerator.createSatMod is appended to the operation group of the
 * color being built in the shared context.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class SatModAction extends ShowDrawingMLAction {

    public SatModAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[] {});

    }

    public final void start(String name, Attributes attributes) throws SAXException {
    	if (attributes.getValue("val") != null) {

    		DrawingMLMSOColor color = null;
    		// The second color takes priority whenever it is set, so a modifier that follows it
    		// attaches there and the primary color is left untouched.
    		if (getDrawingMLContext().secondeColor != null) {
    			color = getDrawingMLContext().secondeColor;
    		} else {
    			color = getDrawingMLContext().color;
    		}

		    DrawingMLSTPercentage stPercentage = DrawingMLSTPercentage.createObjectFromString(attributes.getValue("val"));
		    float percent = stPercentage.getFloatValue();
		    // A missing color drops the operation silently.
		    if (null!= color) {
		    	GroupColorOperation colorOperation = color.getColorOperation();
		    	// A new group is created only when the color has none, and it is then stored back
		    	// on the color; otherwise the operation is appended after those already there.
		    	if (colorOperation == null) {
		    		colorOperation = new GroupColorOperation();
		    	}
		    	colorOperation.add(ColorOperationGenerator.createSatMod(percent));
		    	color.setColorOperation(colorOperation);
		    }
    	}
    }

}
