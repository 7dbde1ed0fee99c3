package com.tf.thinkdroid.show;

/**
 * Scrolling of the slide view: keeps the view handler whose scroll view and slide view it works
 * on.
 */
final class ScrollHandler {

    /**
     * Set once in the constructor and never replaced.
     */
    final ShowViewHandler showViewHandler;

    ScrollHandler(ShowViewHandler showViewHandler) {
        this.showViewHandler = showViewHandler;
    }
}
