/*
 * Confirms the pad by forwarding to the exit action with the save flag forced to true, so the exit
 * dialog is skipped and the shapes are returned.
 */
package com.tf.thinkdroid.scribblepad.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.scribblepad.ScribblePadActivity;

public final class Done extends ScribblePadAction {
    public Done(ScribblePadActivity activity, int id) {
        super(activity, R.id.scribblepad_action_done);
    }

    @Override
    protected final void doIt(TFAction.Extras extras) {
        getActivity().getAction(R.id.scribblepad_action_exit).action(Exit.createExtras(extras, true));
    }
}
