package com.tf.thinkdroid.show.common.widget;

public class DrawerOnGestureListener {

    public DrawerOnGestureListener(ShowSlidingDrawer arg0) {
        throw new UnsupportedOperationException("DrawerOnGestureListener");
    }

    public void setScroll(int index, int index2) {
        throw new UnsupportedOperationException("setScroll");
    }
}
