package com.tf.thinkdroid.common.widget.event;

/**
 * Told when a scroll view's scroll position changes.
 */
public interface ScrollChangedListener {

    /**
     * @param scrollX the new horizontal scroll position
     * @param scrollY the new vertical scroll position
     * @param oldScrollX the previous horizontal scroll position
     * @param oldScrollY the previous vertical scroll position
     */
    void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);

    /** @param scrollState the scroll view's mode at a scroll: 0 none, 1 scrolling by touch, 2 flinging */
    void onScrollStateChanged(int scrollState);
}
