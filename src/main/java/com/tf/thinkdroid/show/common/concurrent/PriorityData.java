package com.tf.thinkdroid.show.common.concurrent;

/** A queued request of {@link AsyncDataProvider}: the slide it asks for and its priority. */
public class PriorityData {

    public int priority;
    public int slideId;

    public PriorityData(int priority, int slideId) {
        this.priority = priority;
        this.slideId = slideId;
    }
}
