package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowViewHandler;

/**
 * Zooms the slide view out by one step (the inverse of a zoom-in step).
 */
public final class ZoomOutAction extends ShowAction {

    public ZoomOutAction(ShowActivity activity, int actionId) {
        super(activity, actionId);
    }

    @Override
    protected boolean perform(TFAction.Extras extras) {
        ShowViewHandler handler = getActivity().getViewHandler();
        if (handler == null) {
            return false;
        }
        // Dividing by the same step undoes a zoom-in: 1.5625 goes to 1.25, then to 1.0, up to
        // float rounding.
        handler.zoom(handler.getZoom() / ZoomInAction.STEP);
        return true;
    }
}
