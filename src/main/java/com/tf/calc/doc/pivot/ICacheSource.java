package com.tf.calc.doc.pivot;

import com.tf.calc.doc.Book;
import com.tf.calc.doc.exception.PivotCacheException;

/**
 * Where a pivot cache takes its data from: 1 a sheet range, 2 an external data source, 3
 * scenarios, 4 several consolidation ranges.
 */
public interface ICacheSource {

    /**
     * These are the values getType() returns.
     */
    int SHEET = 1;
    int EXTERNAL = 2;
    int SCENARIO = 3;
    int CONSOLIDATION = 4;

    /** Reads the source again. */
    void refresh(Book book) throws PivotCacheException;

    /** The names of the source's fields, in order. */
    ICacheFieldIterator getFieldIterator();

    /** The values of the source, field by field. */
    ICacheFieldItemIterator getFieldItemIterator();

    /** How many records the source has. */
    int getItemCount() throws PivotCacheException;

    /**
     * The number of fields, which matches the names that getFieldIterator() gives.
     */
    int getFieldCount() throws PivotCacheException;

    int getType();
}
