package com.tf.thinkdroid.show.flow;

import com.tf.thinkdroid.show.common.widget.ZoomScrollView;

/**
 * What a vertical fling does in flow mode. The default scrolls the strip with the scroller's
 * fling; subclasses may snap to slides.
 */
public abstract class AbstractFlingHandler {

    /** Flings the scroll view vertically with the velocity, in pixels per second. */
    public void onFling(ZoomScrollView scrollView, int velocityY) {
        scrollView.fling(0, velocityY);
    }
}
