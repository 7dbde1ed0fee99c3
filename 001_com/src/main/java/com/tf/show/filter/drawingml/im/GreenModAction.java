/*
 * Appends a green modulation operation, built from the val percentage, to the color being built,
 * choosing the second context color over the primary one. Nothing is added when val is absent or
 * no color exists.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * a:greenMod<br>
 * CT_Percentage<br>
 * <pre>
 * parents: 
 *     a:scrgbClr
 * </pre>
 */
final class GreenModAction extends ShowDrawingMLAction {

    public GreenModAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String name, Attributes attrs) throws SAXException {
        if (attrs.getValue("val") != null) {
            DrawingMLMSOColor colorModel = getDrawingMLContext().secondeColor != null ? 
                    getDrawingMLContext().secondeColor : getDrawingMLContext().color;
            // val is read as a DrawingML percentage and passed on as a float to the operation
            // generator.
            float floatVal = DrawingMLSTPercentage.createObjectFromString(attrs.getValue("val")).getFloatValue();
            if (colorModel != null) {
                // The color's existing operation group is reused, so this operation joins those
                // from earlier transform elements; a color without a group gets a new one.
                GroupColorOperation group = colorModel.getColorOperation();
                if (group == null) {
                    group = new GroupColorOperation();
                }
                group.add(ColorOperationGenerator.createGreenMod(floatVal));
                colorModel.setColorOperation(group);
            }
        }
    }
}
