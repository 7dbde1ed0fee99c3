package com.tf.calc.doc.pivot;

import com.tf.calc.doc.Book;
import com.tf.calc.doc.exception.PivotCacheException;

/**
 * A pivot cache whose data come from an external database (the DBQUERY record): its flags and
 * the query's parameters, text, web post, SQL and ODBC connection strings. The data cannot be
 * read again here, so the cache keeps what the file saved.
 */
public final class ExternalSource implements ICacheSource {

    /**
     * The DBQUERY flags, kept as read.
     */
    public short grbit;
    public String[] params;
    public String[] query;
    public String[] webpost;
    public String[] sqlsav;
    public String[] odbcConn;
    /** The number of fields the saved cache has. */
    public int fieldCount;
    /** The number of records the saved cache has. */
    public int itemCount;

    public ExternalSource() {
    }

    /** An external source cannot be read again; the saved cache stays as it is. */
    public void refresh(Book book) throws PivotCacheException {
        // Always throws, so a caller cannot refresh this cache and keeps the saved data.
        throw new PivotCacheException((byte) 0);
    }

    public ICacheFieldIterator getFieldIterator() {
        // Null. Callers must check for null before iterating, because there is no source to read.
        return null;
    }

    public ICacheFieldItemIterator getFieldItemIterator() {
        return null;
    }

    public int getItemCount() throws PivotCacheException {
        // Taken from the saved cache and never worked out again.
        return itemCount;
    }

    public int getFieldCount() {
        return fieldCount;
    }

    public int getType() {
        return EXTERNAL;
    }
}
