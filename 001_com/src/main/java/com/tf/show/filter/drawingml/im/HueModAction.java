/*
 * Applies a DrawingML hueMod element by appending a hue-modulation operation, built from the
 * parsed positive percentage, to the operation group of the color being built. As with the other
 * modifiers, secondeColor is targeted when set and the main color otherwise. A missing val
 * attribute or a missing color means nothing is recorded.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositivePercentage;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class HueModAction extends ShowDrawingMLAction {

    public HueModAction(final NewDrawingMLHandler dHandler) {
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
            DrawingMLSTPositivePercentage value = DrawingMLSTPositivePercentage.createObjectFromString(val);
            float valueInArg = value.value.getFloatValue();

            // Get color operation group for the current color.
            if (color != null) {
                // Reusing the existing group keeps earlier modifiers on the same color, and the
                // new operation comes after them.
                GroupColorOperation gOp = color.getColorOperation();
                if (gOp == null) {
                    gOp = new GroupColorOperation();
                }
                gOp.add(ColorOperationGenerator.createHueMod(valueInArg));
                color.setColorOperation(gOp);
            }
        }
    }
}
