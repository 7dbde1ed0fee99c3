package com.tf.drawing;

/**
 * Bounds of a shape as its client (the document model that holds the shape) keeps them.
 * Each client chooses its own form: absolute rectangles, ratios of a parent, rows and columns.
 */
public interface IClientBounds extends Cloneable {

    /**
     * Declared public, because Cloneable itself declares no clone method.
     */
    public Object clone();
}
