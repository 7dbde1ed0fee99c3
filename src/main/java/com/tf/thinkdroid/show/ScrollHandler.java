package com.tf.thinkdroid.show;

/**
 * The scrolling side of the view handler. It holds the handler it belongs to, through which the
 * zoom handler reaches the scroller and the slide view.
 */
public class ScrollHandler {

    public final ShowViewHandler showViewHandler;

    public ScrollHandler(ShowViewHandler showViewHandler) {
        this.showViewHandler = showViewHandler;
    }
}
