package com.tf.calc.doc.pivot;

import com.tf.calc.doc.exception.PivotCacheException;

/**
 * Goes through the field names of a pivot cache source.
 */
public interface ICacheFieldIterator {

    boolean hasNext() throws PivotCacheException;

    /**
     * Call this only after hasNext() has returned true.
     */
    String next() throws PivotCacheException;
}
