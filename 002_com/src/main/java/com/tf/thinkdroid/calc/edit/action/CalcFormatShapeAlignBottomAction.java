/*
 * Aligns the selected shapes on the lowest bottom edge among them. It makes two passes over the
 * selection, both in view coordinates from the book view. The first pass finds the largest y +
 * height. The second moves each shape so its bottom meets that value, then converts the rectangle
 * back to model bounds for setBounds. Widths, heights and x positions are left as they were.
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

public final class CalcFormatShapeAlignBottomAction extends AbstractShapeAction {

    public CalcFormatShapeAlignBottomAction(TFActivity app, int id,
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

        // calculate the maximum bottom-position from all of the selected shapes..
        BookView bookView = calcActivity.getBookView();
        // -1 is replaced by the first real bottom edge; for example, bottoms of 40, 90 and 70
        // leave maxBottom at 90.
        int maxBottom = -1;
        for (int i = 0; i < size; ++i) {
            IShape temp = slist.get(i);
            // Each shape's bounds must be a CVShapeBounds, or this cast throws a
            // ClassCastException.
            Rectangle viewRect = bookView.modelToView((CVShapeBounds)(temp.getBounds()));
            int bottom = (int)(viewRect.getY() + viewRect.getHeight());
            if (bottom > maxBottom) {
                maxBottom = bottom;
            }
        }

        // set that maximum bottom-position to the 'y' of all of the selected shapes
        for (int i = 0; i < size; ++i) {
            IShape temp = slist.get(i);
            Rectangle viewRect = bookView.modelToView((CVShapeBounds)(temp.getBounds()));
            // With maxBottom at 90, a shape 30 high gets y = 60, so its bottom lands on 90.
            viewRect.y = maxBottom - viewRect.height;
            temp.setBounds(bookView.viewToModel(viewRect));
        }
    }

}
