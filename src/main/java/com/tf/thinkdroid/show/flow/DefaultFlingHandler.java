package com.tf.thinkdroid.show.flow;

import com.tf.thinkdroid.show.ShowActivity;

/** The fling of flow mode: a plain fling of the strip. */
public class DefaultFlingHandler extends AbstractFlingHandler {

    private final ShowActivity mActivity;

    public DefaultFlingHandler(ShowActivity activity) {
        this.mActivity = activity;
    }
}
