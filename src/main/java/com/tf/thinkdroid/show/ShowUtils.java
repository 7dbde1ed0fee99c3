package com.tf.thinkdroid.show;

public class ShowUtils {

    public static Object mutex;

    public static float twipToPixel(float value) {
        throw new UnsupportedOperationException("twipToPixel");
    }

    public static float pixelToTwip(float value) {
        throw new UnsupportedOperationException("pixelToTwip");
    }
}
