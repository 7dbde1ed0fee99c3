package com.tf.thinkdroid.show;

public class ScrollHandler {

    public Object showViewHandler;

    public ScrollHandler(ShowViewHandler arg0) {
        throw new UnsupportedOperationException("ScrollHandler");
    }
}
