package com.tf.thinkdroid.common.spopup;

/**
 * Told when a view flipper shows its next or previous child.
 */
public interface IViewFlipperListener {

    /**
     * Called after the next child is shown. showPrevious is its counterpart.
     */
    void showNext();

    void showPrevious();
}
