/*
 * Moves each selected shape one place down in the active sheet's stacking order. It does this by
 * finding the shape's index in the sheet's shape list and swapping it with the entry just below.
 * The selection list sets the visiting order, and the sheet list is changed in place.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Sheet;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * CalcShapeBringBackward is an action which brings the selected shapes one step backward.
 * 
 * 
 */
public final class CalcShapeBringBackward extends AbstractShapeAction {
    public CalcShapeBringBackward(TFActivity activity, final int id) {
        super(activity, R.id.calc_act_format_shape_bring_backward);
    }

    @Override
    protected final void doShapeAction(final TFAction.Extras extras) {
        CalcEditorActivity activity = getActivity();
        IShapeList list = activity.getSelectedShapes();
        Sheet sheet = (Sheet) activity.getBook().getActiveSheet();
        IShapeList drawer = sheet.getShapeList();
        for (int i = 0, size = list.size(); i < size; i++) {
            IShape shape = list.get(i);

            int idx = drawer.indexOf(shape);
            // A shape at the bottom stays put, and so does one whose lower neighbour is also
            // selected, so selected shapes never trade places. With [A,B,C] and B then C selected,
            // B swaps with A to give [B,A,C], then C swaps with A to give [B,C,A].
            if (idx == 0 || drawer.get(idx - 1).isSelected()) {
                continue;
            }
            // The swap is done with two set calls, so the list size and every other entry stay the
            // same.
            IShape downShape = drawer.get(idx - 1);
            drawer.set(idx - 1, shape);
            drawer.set(idx, downShape);
        }
    }
}
