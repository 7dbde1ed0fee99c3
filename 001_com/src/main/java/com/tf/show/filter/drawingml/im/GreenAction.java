/*
 * Adds an operation that sets the green component from the val percentage. It applies to the
 * second color in the shared context if present, or else to the primary color. Elements without
 * val, or with no color in progress, change nothing.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * a:green<br>
 * CT_Percentage<br>
 * <pre>
 * parents: 
 *     a:scrgbClr
 * </pre>
 */
final class GreenAction extends ShowDrawingMLAction {

    public GreenAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String name, Attributes attrs) throws SAXException {
        if (attrs.getValue("val") != null) {
            DrawingMLMSOColor colorModel = getDrawingMLContext().secondeColor != null ? 
                    getDrawingMLContext().secondeColor : getDrawingMLContext().color;
            float floatVal = DrawingMLSTPercentage.createObjectFromString(attrs.getValue("val")).getFloatValue();
            if (colorModel != null) {
                // Operations build up in one group per color, so several transforms on a color all
                // stay attached; the first one creates the group.
                GroupColorOperation group = colorModel.getColorOperation();
                if (group == null) {
                    group = new GroupColorOperation();
                }
                group.add(ColorOperationGenerator.createGreenSet(floatVal));
                colorModel.setColorOperation(group);
            }
        }
    }
}
