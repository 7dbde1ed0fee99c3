package com.tf.drawing;

/**
 * A property value whose clone copies its contents too, so that a copied shape does not share
 * the value with the original.
 */
public interface DeepCloneable extends Cloneable {

    /**
     * Declared public because Object.clone is protected.
     */
    public Object clone();
}
