/*
 * Applies a DrawingML invGamma element by appending an inverse-gamma operation to the operation
 * group of the color being built: secondeColor when set, otherwise the main color. The element's
 * attributes are not read, and without a color in the context nothing is recorded.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class InvGammaAction extends ShowDrawingMLAction {

    public InvGammaAction(final NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String uri, Attributes atts) throws SAXException {
        DrawingMLMSOColor color = null;
        if (this.getDrawingMLContext().secondeColor != null) {
            color = this.getDrawingMLContext().secondeColor;
        } else {
            color = this.getDrawingMLContext().color;
        }

        // Get color operation group for the current color.
        if (color != null) {
            // The existing group is reused, so this operation runs after earlier modifiers on the
            // same color.
            GroupColorOperation gOp = color.getColorOperation();
            if (gOp == null) {
                gOp = new GroupColorOperation();
            }
            gOp.add(ColorOperationGenerator.createInvGamma());
            color.setColorOperation(gOp);
        }
    }
}
