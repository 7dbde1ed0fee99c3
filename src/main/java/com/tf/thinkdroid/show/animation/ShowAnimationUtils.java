package com.tf.thinkdroid.show.animation;

import android.util.SparseBooleanArray;

/**
 * Remembers which slides have animations or transitions, by slide id, so that the show can
 * decide without reading the slide again.
 */
public final class ShowAnimationUtils {

    /**
     * Static and shared by every document, keyed only by slide id.
     */
    private static final SparseBooleanArray animationExistence = new SparseBooleanArray();

    private ShowAnimationUtils() {
    }

    /** Records whether the slide with the id has animations. */
    public static synchronized void setAnimationExistenceState(int slideId, boolean exists) {
        // Both accessors lock the class, because SparseBooleanArray is not thread-safe.
        animationExistence.put(slideId, exists);
    }

    /** Whether the slide with the id was recorded as having animations. */
    public static synchronized boolean getAnimationExistenceState(int slideId) {
        // A slide that was never recorded reads as having no animations.
        return animationExistence.get(slideId, false);
    }
}
