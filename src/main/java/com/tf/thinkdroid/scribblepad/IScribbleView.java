package com.tf.thinkdroid.scribblepad;

/**
 * A view holding scribble shapes.
 */
public interface IScribbleView {

    /**
     * Finds the topmost shape whose bounds hold the point.
     *
     * @return the shape, or null
     */
    ScribbleShape findShapeByCoordination(float x, float y);
}
