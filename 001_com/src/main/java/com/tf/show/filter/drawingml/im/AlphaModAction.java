/*
 * Handles an alpha modulation element by parsing a present val attribute as a positive percentage
 * and turning it into an alpha-mod operation.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositivePercentage;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class AlphaModAction extends ShowDrawingMLAction {

    public AlphaModAction(NewDrawingMLHandler _drawInfo) {
        super(_drawInfo);
    }

    @Override
    public final void start(String uri, Attributes attr) throws SAXException {

        if (attr.getValue("val") != null) {
            float val = DrawingMLSTPositivePercentage.createObjectFromString(attr
                    .getValue("val")).value.getFloatValue();

            // The group is shared with the alpha-set and alpha-off handlers and created on first
            // use. An element without val adds nothing.
            GroupColorOperation c = getDrawingMLContext().alphaOperations;
            if (c == null) {
                c = new GroupColorOperation();
                getDrawingMLContext().alphaOperations = c;
            }
            c.add(ColorOperationGenerator.createAlphaMod(val));
        }
    }
}
