/*
 * Appends the operation from ColorOperationGenerator.createBlueOff, built from the parsed val
 * percentage, to the color currently being parsed. The second color is preferred when set,
 * otherwise the main color, and the color's operation group is created on first use. Nothing
 * happens when val is absent or no color is open.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class BlueOffAction extends ShowDrawingMLAction {
    /**
     * Constructor
     * @param handler
     */
    public BlueOffAction(NewDrawingMLHandler handler) {
        super(handler, new String[0]);
    } 
    
    public final void start(String uri, Attributes attributes) throws SAXException {        
        if(attributes.getValue("val") != null) {
            // secondeColor wins whenever it is non-null, matching how the other color-operation
            // actions pick their target.
            DrawingMLMSOColor color = (getDrawingMLContext().secondeColor!=null)?getDrawingMLContext().secondeColor:getDrawingMLContext().color;
            float val = DrawingMLSTPercentage.createObjectFromString(attributes.getValue("val")).getFloatValue();
            if(color!=null){
                GroupColorOperation colorOp = color.getColorOperation();
                // Creates the group only for the first operation on this color; later operations
                // are appended in tag order.
                if(colorOp == null){
                    colorOp = new GroupColorOperation();
                }
                colorOp.add(ColorOperationGenerator.createBlueOff(val));
                // Needed for a newly created group; for an existing group it stores the same
                // object again.
                color.setColorOperation(colorOp);
            }
        }
    }
}
