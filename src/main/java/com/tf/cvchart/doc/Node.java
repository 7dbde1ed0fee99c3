package com.tf.cvchart.doc;

/**
 * Base of the chart document model: every part of a chart document can be copied with
 * {@link #clone()}, each part copying what it holds.
 */
public abstract class Node implements Cloneable {

    /**
     * Each subclass must return its own copy, copying whatever it holds.
     */
    public abstract Object clone();
}
