/*
 * Centres the selected shapes vertically on the middle of their combined box. The first pass
 * unions every view rectangle into outerBounds. The second pass moves each shape's y so that its
 * own vertical centre sits on that box's centre. Each rectangle is then converted back through
 * viewToModel. The x position and size of each shape are left alone.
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

public final class CalcFormatShapeAlignMiddleAction extends AbstractShapeAction {

    public CalcFormatShapeAlignMiddleAction(TFActivity app, int id,
            CVUIStateManager uiStateManager) {
        super(app, id, new CVCheckableState[] { uiStateManager
                .getCheckable(35), });
    }

    @Override
    protected final void doShapeAction(TFAction.Extras extras) {
        CalcEditorActivity calcActivity = getActivity();

        // calculate the outer bounds of the selected shapes..
        IShapeList slist = calcActivity.getSelectedShapes();
        final int size = slist.size();
        BookView bookView = calcActivity.getBookView();
        Rectangle outerBounds = null;
        for (int i = 0; i < size; ++i) {
            IShape temp = slist.get(i);
            Rectangle bounds = bookView.modelToView((CVShapeBounds)(temp.getBounds()));

            if (outerBounds == null) {
                // The first rectangle is copied, so the add calls below grow a separate rectangle
                // rather than that shape's bounds.
                outerBounds = new Rectangle(bounds);
            } else {
                // Rectangle.add grows outerBounds to the smallest box that encloses both
                // rectangles.
                outerBounds.add(bounds);
            }
        }

        // adjust the 'y's of all of the selected shapes into the y-value that centered from
        // the outer bounds..
        int centerY = outerBounds.y + (outerBounds.height / 2);
        for (int i = 0; i < size; ++i) {
            IShape temp = slist.get(i);
            Rectangle bounds = bookView.modelToView((CVShapeBounds)(temp.getBounds()));
            // A box at y = 20 with height 80 gives centerY 60. A shape 25 high gets y = 60 - 12 =
            // 48, because integer division drops the remainder.
            bounds.y = centerY - (bounds.height / 2);
            temp.setBounds(bookView.viewToModel(bounds));
        }
    }
}
