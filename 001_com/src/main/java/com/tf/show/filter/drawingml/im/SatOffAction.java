/*
 * Handles a satOff element. It parses val as a percentage and appends a saturation-offset
 * operation from ColorOperationGenerator.createSatOff to the color being parsed in the shared
 * context.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class SatOffAction extends ShowDrawingMLAction {

    public SatOffAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[] {});

    }

    public final void start(String name, Attributes attributes) throws SAXException {
    	if (attributes.getValue("val") != null) {

    		DrawingMLMSOColor color = null;
    		// The target is the second color if one is set, and otherwise the primary color.
    		if (getDrawingMLContext().secondeColor != null) {
    			color = getDrawingMLContext().secondeColor;
    		} else {
    			color = getDrawingMLContext().color;
    		}

		    DrawingMLSTPercentage stPercentage = DrawingMLSTPercentage.createObjectFromString(attributes.getValue("val"));
		    float percent = stPercentage.getFloatValue();
		    
		    // When neither color is set, the parsed percentage is never used.
		    if (null!= color) {
		    	GroupColorOperation colorOperation = color.getColorOperation();
		    	// A first modifier on a color creates its GroupColorOperation, and
		    	// setColorOperation stores that group on the color. Later modifiers append to the
		    	// same group in document order.
		    	if (colorOperation == null) {
		    		colorOperation = new GroupColorOperation();
		    	}
		    	colorOperation.add(ColorOperationGenerator.createSatOff(percent));
		    	color.setColorOperation(colorOperation);
		    }
    	}
    }

}
