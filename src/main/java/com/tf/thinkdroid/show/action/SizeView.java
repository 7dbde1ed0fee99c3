package com.tf.thinkdroid.show.action;

import android.content.Context;

public class SizeView {

    public int size;
    public int max;

    public SizeView(Context arg0) {
        throw new UnsupportedOperationException("SizeView");
    }

    public void invalidate() {
        throw new UnsupportedOperationException("invalidate");
    }

    public void requestLayout() {
        throw new UnsupportedOperationException("requestLayout");
    }
}
