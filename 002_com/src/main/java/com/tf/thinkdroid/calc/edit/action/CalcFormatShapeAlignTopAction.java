/*
 * Aligns the selected shapes on the topmost y among them. The first pass finds the smallest
 * view-space y across the selection. The second pass sets each shape's y to that value, then
 * converts the rectangle back to model bounds for setBounds. The x position and size of each shape
 * are kept.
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

public final class CalcFormatShapeAlignTopAction extends AbstractShapeAction {

    public CalcFormatShapeAlignTopAction(TFActivity app, int id,
            CVUIStateManager uiStateManager) {
        super(app, id, new CVCheckableState[] { uiStateManager
                .getCheckable(35), });
    }

    @Override
    protected final void doShapeAction(TFAction.Extras extras) {
        CalcEditorActivity calcActivity = getActivity();

        // get the selected shapes
        IShapeList slist = calcActivity.getSelectedShapes();
        final int size = slist.size();

        // calculate the minimum top-position from all of the selected shapes..
        BookView bookView = calcActivity.getBookView();
        // MAX_VALUE ensures the first shape's y always replaces the start value; for example, tops
        // of 80, 15 and 40 give minY 15.
        int minY = Integer.MAX_VALUE;
        for (int i = 0; i < size; ++i) {
            IShape temp = slist.get(i);
            Rectangle viewRect = bookView.modelToView((CVShapeBounds)(temp.getBounds()));
            // getY returns the int field as a double, so the cast back to int is exact.
            int y = (int)viewRect.getY();
            if (y < minY) {
                minY = y;
            }
        }

        // set that minimum top-position to the 'y' of all of the selected shapes
        for (int i = 0; i < size; ++i) {
            IShape temp = slist.get(i);
            Rectangle viewRect = bookView.modelToView((CVShapeBounds)(temp.getBounds()));
            // Only y changes, so a shape at y = 80 moves to 15 while keeping its x, width and
            // height.
            viewRect.y = minY;
            temp.setBounds(bookView.viewToModel(viewRect));
        }
    }
}
