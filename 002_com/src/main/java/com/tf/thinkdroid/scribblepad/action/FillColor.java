/*
 * Applies the color picked on the action bar as the fill of the selected shapes and marks it as
 * the button's current selection; a non-Integer pick does nothing.
 */
package com.tf.thinkdroid.scribblepad.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.scribblepad.ScribblePadActivity;

public final class FillColor extends ScribblePadAction {
    public FillColor(ScribblePadActivity activity, int id) {
        super(activity, R.id.scribblepad_action_fill_color);
    }

    @Override
    protected final void doIt(TFAction.Extras extras) {
        Object selectedValue = getExtraSelected(extras);

        if (selectedValue instanceof Integer) {
            Integer selected = (Integer)selectedValue;

            // A zero alpha byte is treated as no fill: 0x00FF0000 masks to 0, so the pad receives
            // null and the button selection becomes 0.
            if ((selected.intValue() & 0xFF000000) == 0x00000000) {
                selected = null;
                mActivity.getActionbarManager().setSelected(mActionID, 0x00000000);
            } else {
                mActivity.getActionbarManager().setSelected(mActionID, selected);
            }
            mActivity.getActionbarManager().invalidate();

            getActivity().getScribblePad().setFillColorToSelectedShapes(selected);
        }
    }
}
