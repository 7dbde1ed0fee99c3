/*
 * Scribble pad action that, when triggered, removes every currently selected shape from the
 * activity's pad; whatever extras it receives are ignored.
 */
package com.tf.thinkdroid.scribblepad.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.scribblepad.ScribblePadActivity;

public final class Delete extends ScribblePadAction {
    public Delete(ScribblePadActivity activity, int id) {
        super(activity, R.id.scribblepad_action_delete);
    }

    @Override
    protected final void doIt(TFAction.Extras extras) {
        getActivity().getScribblePad().removeSelectedShapes();
    }
}
