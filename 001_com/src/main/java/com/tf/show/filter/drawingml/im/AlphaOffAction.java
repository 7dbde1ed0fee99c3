/*
 * Handles an alpha offset element by parsing val as a fixed percentage and appending an alpha-off
 * operation to the context's alpha group.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedPercentage;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class AlphaOffAction extends ShowDrawingMLAction {

    public AlphaOffAction(NewDrawingMLHandler _drawInfo) {
        super(_drawInfo);
    }

    @Override
    public final void start(String uri, Attributes attr) throws SAXException {

        if (attr.getValue("val") != null) {
            float val = DrawingMLSTFixedPercentage.createObjectFromString(attr.getValue("val")).value
                    .getFloatValue();

            // The group is created lazily and shared with the alpha-set and alpha-mod handlers.
            // Offsets apply in the order their elements appear.
            GroupColorOperation c = getDrawingMLContext().alphaOperations;
            if (c == null) {
                c = new GroupColorOperation();
                getDrawingMLContext().alphaOperations = c;
            }
            c.add(ColorOperationGenerator.createAlphaOff(val));
        }
    }
}
