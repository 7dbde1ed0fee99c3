/*
 * Handles an alpha element by parsing its val attribute as a positive fixed percentage and
 * appending an alpha-set operation to the context's alpha group.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class AlphaAction extends ShowDrawingMLAction {

    public AlphaAction(NewDrawingMLHandler _drawInfo) {
        super(_drawInfo);
    }

    @Override
    public final void start(String uri, Attributes attr) throws SAXException {

        if (attr.getValue("val") != null) {
            float val = DrawingMLSTPositiveFixedPercentage.createObjectFromString(attr
                    .getValue("val")).value.getFloatValue();

            // The group is created on first use and shared with the alpha-mod and alpha-off
            // handlers. Operations therefore accumulate in document order.
            GroupColorOperation cop = getDrawingMLContext().alphaOperations;
            if (cop == null) {
                cop = new GroupColorOperation();
                getDrawingMLContext().alphaOperations = cop;
            }

            cop.add(ColorOperationGenerator.createAlphaSet(val));
        }
    }
}
