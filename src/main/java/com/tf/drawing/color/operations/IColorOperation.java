package com.tf.drawing.color.operations;

/**
 * One step of an ECMA-376 color transform, applied in place to a color whose channels range over
 * [0, 1].
 */
public interface IColorOperation extends Cloneable {

    /**
     * Changes the given color in place.
     */
    public void apply(RatioColor color);

    /**
     * Narrows the return type so that callers need no cast; public because Object.clone is
     * protected.
     */
    public IColorOperation clone();
}
