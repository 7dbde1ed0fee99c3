package com.tf.thinkdroid.show.animation;

import java.util.HashMap;

/**
 * Remembers, per slide id, whether the slide has a transition or animations, so the slide list
 * can draw its animation mark without reading the slide again.
 */
public class ShowAnimationUtils {

    private static final HashMap<Integer, Boolean> animationExistence = new HashMap<Integer, Boolean>();

    public static void setAnimationExistenceState(int slideId, boolean exists) {
        synchronized (animationExistence) {
            animationExistence.put(slideId, exists);
        }
    }

    /** False for a slide never recorded. */
    public static boolean getAnimationExistenceState(int slideId) {
        synchronized (animationExistence) {
            Boolean exists = animationExistence.get(slideId);
            return exists != null && exists.booleanValue();
        }
    }
}
