package com.tf.thinkdroid.show.common.widget;

/**
 * The states of a {@link ShowSlidingDrawer}: at rest, about to animate (drawn off screen until the
 * animation starts), dragged by the finger, or moving after a fling.
 */
enum State {
    READY,
    READY_TO_ANIMATE,
    TRACKING,
    MOVING
}
