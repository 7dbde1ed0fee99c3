/*
 * Adds a tint operation to the color being read: the second color when one is set, otherwise the
 * current color. The tint is appended to that color's group of operations, so several modifiers
 * stack in the order their start calls run.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TintAction extends ShowDrawingMLAction {

    public TintAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String uri, Attributes atts) throws SAXException {

        if (atts.getValue("val") != null) {
            DrawingMLSTPositiveFixedPercentage tint = DrawingMLSTPositiveFixedPercentage.createObjectFromString(atts.getValue("val"));

            DrawingMLContext context = getDrawingMLContext();
            DrawingMLMSOColor color;
            // A second color takes priority, so inside a duotone the tint goes to the later color.
            if (context.secondeColor != null) {
                color = context.secondeColor;
            } else {
                color = context.color;
            }
            if (color != null) {
                GroupColorOperation colorOperation = color.getColorOperation();

                // A color with no operations yet gets a new group, which is set back on the color
                // below.
                if (colorOperation == null) {
                    colorOperation = new GroupColorOperation();
                }

                colorOperation.add(ColorOperationGenerator.createTint(tint.value.getFloatValue()));
                color.setColorOperation(colorOperation);
            }
        }
    }
}
