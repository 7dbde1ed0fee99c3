/*
 * Cuts a slide by running the copy-slide action and then the delete-slide action; copy must come
 * first, because deleting removes the slide and can change the active slide that copy-slide reads.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowEditorActivity;

public final class CutSlideAction extends ShowAction {
    public CutSlideAction(ShowEditorActivity act, int actionID) {
        super(act, R.id.show_action_cut);
    }

    @Override
    protected final void doIt(TFAction.Extras extras) {
        ShowEditorActivity activity = (ShowEditorActivity) getActivity();
        activity.getAction(R.id.show_action_copy_slide).action(extras);
        activity.getAction(R.id.show_action_delete_slide).action(extras);
    }
}
