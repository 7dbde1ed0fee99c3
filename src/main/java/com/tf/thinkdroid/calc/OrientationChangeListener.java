package com.tf.thinkdroid.calc;

/**
 * Told when the screen orientation of the calc activity changes.
 */
public interface OrientationChangeListener {

    /**
     * Carries no orientation value; a listener has to look up the current one itself.
     */
    void onOrientationChanged();
}
