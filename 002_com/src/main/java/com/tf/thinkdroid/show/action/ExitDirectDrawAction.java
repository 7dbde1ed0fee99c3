/*
 * Ends the scribble drawing on the direct-draw panel, then continues with the base ShowAction
 * behaviour.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.view.ScribbleSlideView;

public final class ExitDirectDrawAction extends ShowAction {
    public ExitDirectDrawAction(ShowActivity activity, int actionType) {
        super(activity, R.id.show_action_edit_directdraw_exit);
    }

    @Override
    protected boolean perform(TFAction.Extras extras) {
        ScribbleSlideView panel = (ScribbleSlideView) getActivity().findViewById(R.id.show_ui_directdraw_panel);
        // The panel is ended before the base perform runs, and the base result is returned
        // unchanged.
        panel.end();
        return super.perform(extras);
    }
}
