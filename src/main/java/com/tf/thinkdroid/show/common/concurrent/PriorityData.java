package com.tf.thinkdroid.show.common.concurrent;

/**
 * A queued drawing request: how urgent it is and the slide it is for.
 */
public class PriorityData {

    /**
     * Both fields are public and not final, so whoever holds a request can change them.
     */
    public int priority;

    public int slideId;

    public PriorityData(int priority, int slideId) {
        this.priority = priority;
        this.slideId = slideId;
    }
}
