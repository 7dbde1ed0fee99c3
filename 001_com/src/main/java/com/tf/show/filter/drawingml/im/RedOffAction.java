/*
 * Handles a redOff element by adding a red-offset operation, built from its val percentage, to the
 * colour being built in the shared context.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * redOff tag 에 대해 수행하는 action
 */
final class RedOffAction extends ShowDrawingMLAction {

    /**
     * 생성자.
     */
    public RedOffAction(NewDrawingMLHandler handler) {
        super(handler, new String[0]);
    }

    @Override
    public final void start(String rawName, Attributes attributes) throws SAXException {
        if (attributes.getValue("val") != null) {
            DrawingMLMSOColor msoColor = null;

            // Like the other colour modifiers, this targets secondeColor when it is set and falls
            // back to context.color otherwise.
            if (getDrawingMLContext().secondeColor != null) {
                msoColor = getDrawingMLContext().secondeColor;
            } else {
                msoColor = getDrawingMLContext().color;
            }

            // val is read as a DrawingML percentage and its float value is handed to the operation
            // factory.
            DrawingMLSTPercentage val = DrawingMLSTPercentage.createObjectFromString(attributes.getValue("val"));
            float percent = val.getFloatValue();

            // If the context has no colour, nothing is recorded.
            if (msoColor != null) {
                GroupColorOperation groupColorOper = msoColor.getColorOperation();

                // The colour's existing group is extended when there is one; otherwise a new group
                // is created and attached by setColorOperation, keeping modifiers in document
                // order.
                if (groupColorOper == null) {
                   groupColorOper = new GroupColorOperation();
                }

                groupColorOper.add(ColorOperationGenerator.createRedOff(percent));

                msoColor.setColorOperation(groupColorOper);
            }
        }
    }
}
