/*
 * Turns each rotatable selected shape a quarter turn right by adding a signed step to its stored
 * angle. For a shape mirrored by exactly one of its two flips, the sign of the step is reversed,
 * as in the left-rotation action.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * CalcFormatShapeRotateRightAction is an action which rotate the selected shapes to right.
 * 
 * 
 */
public final class CalcFormatShapeRotateRightAction extends AbstractShapeAction {
    public CalcFormatShapeRotateRightAction(TFActivity activity, final int id) {
        super(activity, R.id.calc_act_format_shape_rotate_right_90);
    }

    @Override
    protected final void doShapeAction(final TFAction.Extras extras) {
        IShapeList drawer = getActivity().getSelectedShapes();
        for (int i = 0, size = drawer.size(); i < size; i++) {
            IShape obj = drawer.get(i);

            if (obj.isRotateOK()) {
                double rotate;
                // XOR is true only when exactly one of the two flips is set, and then the step
                // becomes -90.
                if (obj.isFlipH() ^ obj.isFlipV()) {
                    rotate = -90;
                } else {
                    rotate = 90;
                }

                // Negative angles are not wrapped into 0..360: an unflipped shape at 300 goes to
                // 390 % 360 = 30, and one at -90 goes to 0.
                rotate = (rotate + obj.getRotation()) % 360;
                obj.setRotation(rotate);
            }

        }
    }
}
