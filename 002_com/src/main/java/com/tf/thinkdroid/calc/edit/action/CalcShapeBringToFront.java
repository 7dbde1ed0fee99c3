/*
 * Brings all selected shapes to the top of the active sheet's stacking order. Each shape is
 * removed from the sheet's shape list and appended, so the selected shapes end up highest. The
 * last shape in the selection list ends up topmost.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Sheet;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;

/**
 * CalcShapeBringToFront is an action which brings that the selected shapes in the very front.
 * 
 * 
 */
public final class CalcShapeBringToFront extends AbstractShapeAction {
    public CalcShapeBringToFront(final CalcEditorActivity activity, final int id) {
        super(activity, R.id.calc_act_format_shape_bring_to_front);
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
            // Appending after removal moves the shape to the end. With [A,B,C,D] and selection
            // [B,A], the result is [C,D,B,A].
            drawer.add(shape);
        }
    }
}
