package com.tf.thinkdroid.show.animation;

public class ShowAnimationUtils {

    public static void setAnimationExistenceState(int index, boolean flag) {
        throw new UnsupportedOperationException("setAnimationExistenceState");
    }

    public static boolean getAnimationExistenceState(int index) {
        throw new UnsupportedOperationException("getAnimationExistenceState");
    }
}
