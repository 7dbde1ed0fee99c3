package com.tf.thinkdroid.show.flow;

import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.common.widget.ZoomScrollView;

/** Flings the flow's scroll view freely along the strip of slides. */
public class DefaultFlingHandler extends AbstractFlingHandler {

    public DefaultFlingHandler(ShowActivity activity) {
        super(activity);
    }

    @Override
    public void onFling(ZoomScrollView zoomScrollView, int velocityY) {
        // The horizontal velocity is 0, so the fling moves only along the vertical strip.
        zoomScrollView.fling(0, velocityY);
    }
}
