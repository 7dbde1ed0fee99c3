/*
 * Toggles the scribble pad between input modes 1 and 2 and updates its own action bar button to
 * match. The new mode is set on the pad first. The button's icon and title are then swapped, and
 * the bar is invalidated so the change is redrawn.
 */
package com.tf.thinkdroid.scribblepad.action;

import android.content.res.Resources;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.widget.IActionbarManager;
import com.tf.thinkdroid.scribblepad.ScribblePad;
import com.tf.thinkdroid.scribblepad.ScribblePadActivity;

public final class SwitchInputMode extends ScribblePadAction {
    public SwitchInputMode(ScribblePadActivity activity, int id) {
        super(activity, R.id.scribblepad_action_switch_input_mode);
    }

    @Override
    protected final void doIt(TFAction.Extras extras) {
        ScribblePadActivity activity = getActivity();
        ScribblePad scribblePad = activity.getScribblePad();
        int newMode;
        int newIcon;
        int newLabel;
        // Only mode 1 leads to 2. Any other value, including 2, goes back to 1 and gets the pan
        // icon and label.
        if (scribblePad.getMode() == 1) {
            newMode = 2;
            newIcon = R.drawable.scribble_pad_draw;
            newLabel = R.string.label_switch_to_draw_mode;
        } else {
            newMode = 1;
            newIcon = R.drawable.scribble_pad_pan;
            newLabel = R.string.label_switch_to_pan_mode;
        }
        final IActionbarManager actionbarManager = activity.getActionbarManager();
        final Resources resources = activity.getResources();
        final int mActionID = this.mActionID;
        scribblePad.setMode(newMode);
        actionbarManager.setIcon(mActionID, resources.getDrawable(newIcon));
        actionbarManager.setTitle(mActionID, resources.getString(newLabel));
        actionbarManager.invalidate();
    }
}
