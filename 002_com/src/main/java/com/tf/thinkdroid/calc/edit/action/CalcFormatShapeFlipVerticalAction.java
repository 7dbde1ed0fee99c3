/*
 * Toggles the vertical flip of each selected shape that reports isRotateOK, leaving shapes that
 * cannot rotate unchanged.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * CalcFormatShapeFlipVerticalAction is an action which flips the selected shape to vertical direction.
 * 
 * 
 */
public final class CalcFormatShapeFlipVerticalAction extends AbstractShapeAction {
    public CalcFormatShapeFlipVerticalAction(TFActivity activity, final int id) {
        // The fixed vertical-flip action ID goes to the superclass, and the id argument is not
        // used.
        super(activity, R.id.calc_act_format_shape_flip_vertical);
    }

    @Override
    protected final void doShapeAction(TFAction.Extras extras) {
        IShapeList drawer = getActivity().getSelectedShapes();
        for (int i = 0, size = drawer.size(); i < size; i++) {
            IShape obj = drawer.get(i);
            // isRotateOK acts as the gate for flipping as well as rotating, so a shape that
            // refuses rotation also keeps its flip state.
            if (obj.isRotateOK()) {
                obj.setFlipV(!obj.isFlipV());
            }
        }
    }
}
