package com.tf.drawing.vml;

/**
 * Splits a path into its segments.
 */
public interface PathParser {

    /**
     * Each segment holds one command with its arguments.
     */
    public PathSegment[] getAllSegment();
}
