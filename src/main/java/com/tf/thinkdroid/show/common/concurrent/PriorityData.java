package com.tf.thinkdroid.show.common.concurrent;

public class PriorityData {

    public int priority;
    public int slideId;

    public PriorityData(int arg0, int arg1) {
        throw new UnsupportedOperationException("PriorityData");
    }
}
