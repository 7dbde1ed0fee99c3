package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowViewHandler;

/**
 * Zooms the slide view in by one step (a quarter more).
 */
public final class ZoomInAction extends ShowAction {

    /** The factor one step zooms by. */
    static final float STEP = 1.25f;

    public ZoomInAction(ShowActivity activity, int actionId) {
        super(activity, actionId);
    }

    @Override
    protected boolean perform(TFAction.Extras extras) {
        ShowViewHandler handler = getActivity().getViewHandler();
        if (handler == null) {
            // Before the view handler exists the action does nothing and reports false.
            return false;
        }
        // Starting from 1.0, one step gives 1.25 and two give 1.5625. Any limit on the zoom is
        // left to zoom().
        handler.zoom(handler.getZoom() * STEP);
        return true;
    }
}
