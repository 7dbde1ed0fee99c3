/*
 * Moves each selected shape one place up in the active sheet's stacking order. It does this by
 * finding the shape's index in the sheet's shape list and swapping it with the entry just above.
 * The selection list sets the visiting order, and the sheet list is changed in place.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Sheet;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;

/**
 * CalcShapeBringForward is an action which brings the selected shapes one step forward.
 * 
 * 
 */
public final class CalcShapeBringForward extends AbstractShapeAction {
    public CalcShapeBringForward(final CalcEditorActivity activity, final int id) {
        super(activity, R.id.calc_act_format_shape_bring_forward);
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
            // A topmost shape stays put, and so does one whose upper neighbour is selected. With
            // [A,B,C] and B then A selected, B swaps with C to give [A,C,B], then A swaps with C
            // to give [C,A,B].
            if (idx + 1 == drawer.size() || drawer.get(idx + 1).isSelected()) {
                continue;
            }
            IShape upShape = drawer.get(idx + 1);
            drawer.set(idx + 1, shape);
            drawer.set(idx, upShape);
        }
    }
}
