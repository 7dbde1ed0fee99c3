/*
 * Handles a shade element. It parses val as a positive fixed percentage and takes the percentage
 * that type wraps. A shade operation from ColorOperationGenerator.createShade is then appended to
 * the second color if one is set, or otherwise to the current color.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class ShadeAction extends ShowDrawingMLAction {

    public ShadeAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[] {});

    }

    public final void start(String name, Attributes attributes) throws SAXException {
    	if (attributes.getValue("val") != null) {

    		DrawingMLMSOColor color = null;
    		if (getDrawingMLContext().secondeColor != null) {
    			color = getDrawingMLContext().secondeColor;
    		} else {
    			color = getDrawingMLContext().color;
    		}
		    
		    // The val is parsed through DrawingMLSTPositiveFixedPercentage rather than
		    // DrawingMLSTPercentage directly; its value field supplies the float passed to
		    // createShade.
		    DrawingMLSTPositiveFixedPercentage stPositiveFixedPercentage = DrawingMLSTPositiveFixedPercentage.createObjectFromString(attributes.getValue("val"));
		    DrawingMLSTPercentage stPercentage = stPositiveFixedPercentage.value;
		    float floatVal = stPercentage.getFloatValue();
		    
		    // Without a color in the context, the shade is parsed but not applied.
		    if (null!= color) {
		    	GroupColorOperation colorOperation = color.getColorOperation();
		    	// A color with no operation group gets a new one, which is set back on the color
		    	// so that later modifiers append after this shade.
		    	if (colorOperation == null) {
		    		colorOperation = new GroupColorOperation();
		    	}
		    	colorOperation.add(ColorOperationGenerator.createShade(floatVal));
		    	color.setColorOperation(colorOperation);
		    }
    	}
    }
}
