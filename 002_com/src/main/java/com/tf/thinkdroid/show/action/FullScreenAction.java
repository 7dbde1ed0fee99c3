package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Action that starts the full screen slide show.
 */
public final class FullScreenAction extends ShowAction {

    /**
     * Creates the full screen action for the activity. 
     * @param activity
     * @param actionId
     */
    public FullScreenAction(ShowActivity activity, int actionId) {
        // The actionId argument is ignored; this action always registers under the slide show
        // action id.
        super(activity, R.id.show_action_slideshow);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final boolean perform(TFAction.Extras extras) {
        getActivity().startFullScreenMode();
        // Returns false after starting full screen mode, as every path of this method does.
        return false;
    }
}
