package com.tf.calc.doc.pivot;

import com.tf.calc.doc.Book;
import com.tf.calc.doc.exception.PivotCacheException;

/**
 * A pivot cache built from the sheet's scenarios. Scenarios are not kept by the program, so the
 * cache keeps what the file saved and cannot be read again.
 */
public final class ScenarioSource implements ICacheSource {

    public ScenarioSource() {
    }

    public void refresh(Book book) throws PivotCacheException {
        // Refreshing always fails, as the scenarios cannot be read again; the saved cache must be
        // kept.
        throw new PivotCacheException((byte) 0);
    }

    public ICacheFieldIterator getFieldIterator() {
        // Null rather than an empty iterator, so callers must check before walking.
        return null;
    }

    public ICacheFieldItemIterator getFieldItemIterator() {
        return null;
    }

    public int getItemCount() throws PivotCacheException {
        return 0;
    }

    public int getFieldCount() {
        return 0;
    }

    public int getType() {
        return SCENARIO;
    }
}
