package com.tf.thinkdroid.show.flow;

import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.common.widget.ZoomScrollView;

/** Moves the flow's scroll view on a vertical fling. */
public abstract class AbstractFlingHandler {

    /**
     * Kept for subclasses; this class does not use it itself.
     */
    protected final ShowActivity activity;

    protected AbstractFlingHandler(ShowActivity activity) {
        this.activity = activity;
    }

    /** Flings the scroll view with the vertical velocity (pixels per second, down positive). */
    public abstract void onFling(ZoomScrollView zoomScrollView, int velocityY);
}
