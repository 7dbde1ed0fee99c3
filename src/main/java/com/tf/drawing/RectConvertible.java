package com.tf.drawing;

import java.awt.Rectangle;

/**
 * Bounds that can be resolved to an absolute rectangle for the given shape.
 */
public interface RectConvertible {

    /**
     * The shape gives the context that bounds kept relative to something, such as ratios of a
     * parent, need to resolve.
     */
    public Rectangle toRectangle(IShape shape);
}
