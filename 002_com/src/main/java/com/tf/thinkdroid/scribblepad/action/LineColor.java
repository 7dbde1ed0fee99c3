/*
 * Applies the color picked on the action bar as the line color of the selected shapes and marks it
 * as the button's selection; a non-Integer pick is ignored.
 */
package com.tf.thinkdroid.scribblepad.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.scribblepad.ScribblePadActivity;

public final class LineColor extends ScribblePadAction {
    public LineColor(ScribblePadActivity activity, int id) {
        super(activity, R.id.scribblepad_action_line_color);
    }

    @Override
    protected final void doIt(TFAction.Extras extras) {
        Object selectedValue = getExtraSelected(extras);

        if (selectedValue instanceof Integer) {
            Integer selected = (Integer)selectedValue;

            // A color with zero alpha clears the line color: 0x0000FF00 masks to 0, so the pad
            // gets null while the button selection is set to 0.
            if ((selected.intValue() & 0xFF000000) == 0x00000000) {
                selected = null;
                mActivity.getActionbarManager().setSelected(mActionID, 0x00000000);
            } else {
                mActivity.getActionbarManager().setSelected(mActionID, selected);
            }
            mActivity.getActionbarManager().invalidate();

            getActivity().getScribblePad().setLineColorToSelectedShapes(selected);
        }
    }
}
