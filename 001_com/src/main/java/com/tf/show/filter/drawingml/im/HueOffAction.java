/*
 * Applies a DrawingML hueOff element by appending a hue-offset operation to the color being built,
 * chosen as secondeColor when set and the main color otherwise.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class HueOffAction extends ShowDrawingMLAction {

    public HueOffAction(final NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String uri, Attributes atts) throws SAXException {
        String val = null;

        if ((val = atts.getValue("val")) != null) {
            DrawingMLMSOColor color = null;
            if (this.getDrawingMLContext().secondeColor != null) {
                color = this.getDrawingMLContext().secondeColor;
            } else {
                color = this.getDrawingMLContext().color;
            }
            // The value is parsed as a signed DrawingML angle, not the positive fixed angle used
            // for hue, so an offset can shift the hue either way.
            DrawingMLSTAngle value = DrawingMLSTAngle.createObjectFromString(val);
            float valueInArg = value.getFloatValue();

            // Get color operation group for the current color.
            if (color != null) {
                // With no color in the context the offset is dropped; otherwise it joins the
                // existing group after any earlier modifiers.
                GroupColorOperation gOp = color.getColorOperation();
                if (gOp == null) {
                    gOp = new GroupColorOperation();
                }
                gOp.add(ColorOperationGenerator.createHueOff(valueInArg));
                color.setColorOperation(gOp);
            }
        }
    }
}
