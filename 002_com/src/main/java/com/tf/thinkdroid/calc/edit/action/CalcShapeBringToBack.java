/*
 * Sends all selected shapes to the bottom of the active sheet's stacking order. Each shape is
 * taken out of the sheet's shape list and reinserted at its own position in the selection list.
 * Afterwards the selected shapes occupy the lowest slots in selection order.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Sheet;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;

/**
 * CalcShapeBringToBack is an action which brings that the selected shapes in the very back.
 * 
 * 
 */
public final class CalcShapeBringToBack extends AbstractShapeAction {
    public CalcShapeBringToBack(final CalcEditorActivity activity, final int id) {
        super(activity, R.id.calc_act_format_shape_bring_to_back);
    }

    @Override
    protected final void doShapeAction(final TFAction.Extras extras) {
        CalcEditorActivity activity = getActivity();
        IShapeList list = activity.getSelectedShapes();
        Sheet sheet = (Sheet) activity.getBook().getActiveSheet();
        IShapeList drawer = sheet.getShapeList();
        for (int i = 0, size = list.size(); i < size; i++) {
            IShape shape = list.get(i);

            drawer.remove(shape);
            // Inserting at i keeps shapes moved earlier below this one. With [A,B,C,D] and
            // selection [C,A]: C goes to slot 0 giving [C,A,B,D], then A is removed and put back
            // at slot 1, so the list stays [C,A,B,D].
            drawer.add(i, shape);
        }
    }
}
