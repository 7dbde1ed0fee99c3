package com.tf.thinkdroid.show.flow;

import com.tf.thinkdroid.show.common.widget.ZoomScrollView;

public class AbstractFlingHandler {

    public void onFling(ZoomScrollView zoomScrollView, int index) {
        throw new UnsupportedOperationException("onFling");
    }
}
