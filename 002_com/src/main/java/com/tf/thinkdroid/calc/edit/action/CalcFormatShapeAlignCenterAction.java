/*
 * Centres the selected shapes horizontally on the middle of their combined box. The first pass
 * unions every shape's view rectangle into outerBounds. The second pass moves each shape's x so
 * its own centre sits on that box's centre, and writes the result back through viewToModel. The y
 * position and size of each shape are left unchanged.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

import java.awt.Rectangle;

public final class CalcFormatShapeAlignCenterAction extends AbstractShapeAction {

    public CalcFormatShapeAlignCenterAction(TFActivity app, int id,
            CVUIStateManager uiStateManager) {
        super(app, id, new CVCheckableState[] { uiStateManager
                .getCheckable(35), });
    }

    @Override
    protected final void doShapeAction(TFAction.Extras extras) {
        CalcEditorActivity calcActivity = getActivity();

        // calculate the outer bounds of selected shapes..
        IShapeList slist = calcActivity.getSelectedShapes();
        final int size = slist.size();
        Rectangle outerBounds = null;
        BookView bookView = calcActivity.getBookView();
        for (int i = 0; i < size; ++i) {
            IShape temp = slist.get(i);
            Rectangle bounds = bookView.modelToView((CVShapeBounds)(temp.getBounds()));

            if (outerBounds == null) {
                // The first rectangle is copied, so the later add calls grow a separate object
                // rather than the bounds returned for that shape.
                outerBounds = new Rectangle(bounds);
            } else {
                // Rectangle.add grows outerBounds to the smallest box that holds both rectangles.
                outerBounds.add(bounds);
            }
        }

        // adjust the 'x's of all of the selected shapes into the x-value that centered from
        // the outer bounds..
        int centerX = outerBounds.x + (outerBounds.width / 2);
        for (int i = 0; i < size; ++i) {
            IShape temp = slist.get(i);
            Rectangle bounds = bookView.modelToView((CVShapeBounds)(temp.getBounds()));
            // A box at x = 10 with width 100 gives centerX 60. A shape 31 wide then gets x = 60 -
            // 15 = 45, because integer division drops the half.
            bounds.x = centerX - (bounds.width / 2);
            temp.setBounds(bookView.viewToModel(bounds));
        }
    }
}
