package com.tf.thinkdroid.show.common.widget;

/**
 * The states of the sliding drawer: at rest, being dragged, moving on its own, and about to move.
 */
public enum State {
    READY,
    TRACKING,
    MOVING,
    /**
     * Set on touch down when a hidden drawer's content is made visible, before any drag.
     */
    READY_TO_ANIMATE
}
