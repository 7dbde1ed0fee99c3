package com.tf.calc.doc.pivot;

import com.tf.calc.doc.exception.PivotCacheException;

/**
 * Goes through the values of a pivot cache source one field after the other: while there is a
 * field, its values are taken until there are no more, then the next field begins.
 */
public interface ICacheFieldItemIterator {

    boolean hasMoreField() throws PivotCacheException;

    /**
     * Call this after hasMoreField() has returned true, and loop with nextFieldItem() until it
     * returns false.
     */
    boolean hasMoreFieldItem() throws PivotCacheException;

    ItemValue nextFieldItem() throws PivotCacheException;
}
