/*
 * Applies a DrawingML hue element to the color being built by appending an absolute hue-set
 * operation to that color's operation group. The target is secondeColor when it is set and the
 * main color otherwise, so inside a duotone the modifier lands on the second color. Without a val
 * attribute or a color in the context, nothing is recorded.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class HueAction extends ShowDrawingMLAction {

    public HueAction(final NewDrawingMLHandler dHandler) {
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
            DrawingMLSTPositiveFixedAngle value = DrawingMLSTPositiveFixedAngle.createObjectFromString(val);
            float valueInArg = value.value.getFloatValue();

            // Get color operation group for the current color.
            if (color != null) {
                // Operations build up in one group per color in document order, so an existing
                // group is reused and a new one is made only when none exists.
                GroupColorOperation gOp = color.getColorOperation();
                if (gOp == null) {
                    gOp = new GroupColorOperation();
                }
                gOp.add(ColorOperationGenerator.createHueSet(valueInArg));
                color.setColorOperation(gOp);
            }
        }

    }
}
