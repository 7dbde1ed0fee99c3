/*
 * Toggles the horizontal flip of each selected shape whose isRotateOK check returns true, and
 * skips the others. Unlike the align and distribute actions, it is built with the fixed
 * flip-horizontal resource ID and no checkable states, and the id argument is ignored.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public final class CalcFormatShapeFlipHorizontalAction extends AbstractShapeAction {

    public CalcFormatShapeFlipHorizontalAction(TFActivity app, int id) {
        super(app, R.id.calc_act_format_shape_flip_horizontal);
    }

    @Override
    protected final void doShapeAction(TFAction.Extras extras) {
        CalcEditorActivity calcActivity = getActivity();
        IShapeList slist = calcActivity.getSelectedShapes();
        final int size = slist.size();
        for (int i = 0; i < size; ++i) {
            IShape temp = slist.get(i);
            // Running the action twice restores the original flip state of every eligible shape.
            if (temp.isRotateOK()) {
                temp.setFlipH(!temp.isFlipH());
            }
        }
    }
}
