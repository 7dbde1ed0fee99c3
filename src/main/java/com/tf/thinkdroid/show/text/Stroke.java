package com.tf.thinkdroid.show.text;

/**
 * How lines (the caret, the composing underline) are stroked: their width in pixels.
 */
public final class Stroke {

    /**
     * One pixel unless changed; Renderer sets it as the paint's stroke width.
     */
    public float mStrokeWidth = 1f;
}
