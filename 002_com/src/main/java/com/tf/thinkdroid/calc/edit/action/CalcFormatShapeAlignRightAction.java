/*
 * Aligns the selected shapes on the rightmost edge among them. Working in view coordinates from
 * the book view, the first pass finds the largest x + width. The second pass shifts each shape so
 * its right edge meets that value, then converts the rectangle back to model bounds. The y
 * position, width and height of each shape stay as they were.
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

public final class CalcFormatShapeAlignRightAction extends AbstractShapeAction {

    public CalcFormatShapeAlignRightAction(TFActivity app, int id,
            CVUIStateManager uiStateManager) {
        super(app, id, new CVCheckableState[] { uiStateManager
                .getCheckable(35), });
    }

    @Override
    protected final void doShapeAction(TFAction.Extras extras) {
        CalcEditorActivity calcActivity = getActivity();

        // calculate the maximum right-position from all of the selected shapes..
        IShapeList slist = calcActivity.getSelectedShapes();
        final int size = slist.size();
        BookView bookView = calcActivity.getBookView();
        // -1 is replaced by the first real right edge; for example, rights of 120, 300 and 210
        // leave maxRight at 300.
        int maxRight = -1;
        for (int i = 0; i < size; ++i) {
            IShape temp = slist.get(i);
            // The cast requires every selected shape's bounds to be a CVShapeBounds.
            Rectangle viewRect = bookView.modelToView((CVShapeBounds)(temp.getBounds()));
            int right = (int)(viewRect.getX() + viewRect.getWidth());
            if (right > maxRight) {
                maxRight = right;
            }
        }

        // set that maximum right-position to the 'x' of all of the selected shapes
        for (int i = 0; i < size; ++i) {
            IShape temp = slist.get(i);
            Rectangle viewRect = bookView.modelToView((CVShapeBounds)(temp.getBounds()));
            // With maxRight at 300, a shape 80 wide gets x = 220, so its right edge lands on 300.
            viewRect.x = maxRight - viewRect.width;
            temp.setBounds(bookView.viewToModel(viewRect));
        }
    }

}
