package com.tf.thinkdroid.scribblepad.action;

import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.scribblepad.ScribblePadActivity;

/**
 * Base of the scribble pad's actions: a {@link TFAction} whose activity is the
 * {@link ScribblePadActivity}.
 */
public abstract class ScribblePadAction extends TFAction {

    public ScribblePadAction(ScribblePadActivity activity, int actionId) {
        super(activity, actionId);
    }

    /** Returns the scribble pad activity containing this action. */
    @Override
    public ScribblePadActivity getActivity() {
        // The constructor accepts only a ScribblePadActivity, which it hands to TFAction.
        return (ScribblePadActivity) mActivity;
    }
}
