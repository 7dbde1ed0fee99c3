package com.tf.thinkdroid.show.common.widget;

public class State {

    public static final int MOVING = 0;
    public static final boolean TRACKING = false;
    public static final State READY = null;
    public static final boolean READY_TO_ANIMATE = false;
}
