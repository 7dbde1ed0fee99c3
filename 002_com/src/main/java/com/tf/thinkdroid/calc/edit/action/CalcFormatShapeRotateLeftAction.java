/*
 * Turns each rotatable selected shape a quarter turn left by adding a signed step to its stored
 * angle. For a shape mirrored by exactly one of its two flips, the sign of the step is reversed.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * CalcFormatShapeRotateLeftAction is an action which rotate the selected shapes to left.
 * 
 * 
 */
public final class CalcFormatShapeRotateLeftAction extends AbstractShapeAction {
    public CalcFormatShapeRotateLeftAction(TFActivity activity, final int id) {
        super(activity, R.id.calc_act_format_shape_rotate_left_90);
    }

    @Override
    protected final void doShapeAction(final TFAction.Extras extras) {
        IShapeList drawer = getActivity().getSelectedShapes();

        for (int i = 0, size = drawer.size(); i < size; i++) {
            IShape obj = drawer.get(i);
            if (obj.isRotateOK()) {
                double rotate;
                // XOR is true only when exactly one flip is set; a shape flipped both ways counts
                // as unmirrored and gets -90.
                if (obj.isFlipH() ^ obj.isFlipV()) {
                    rotate = 90;
                } else {
                    rotate = -90;
                }

                // Java's % keeps the dividend's sign, so angles stay strictly between -360 and
                // 360: an unflipped shape at 0 goes to -90, and one at -300 goes to -390 % 360 =
                // -30.
                rotate = (rotate + obj.getRotation()) % 360;
                obj.setRotation(rotate);
            }
        }
    }
}
