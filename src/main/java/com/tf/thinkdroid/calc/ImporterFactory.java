package com.tf.thinkdroid.calc;

import com.seltatec.io.DocumentSession;
import com.tf.cvcalc.doc.CVBook;
import com.tf.spreadsheet.filter.IFileFilter;

/**
 * Makes the filter that loads a document of a format (201 xls, 202 xlsx, 211 text) into a book.
 */
public abstract class ImporterFactory {

    /**
     * The filter that loads the format into the book; null for a format that cannot be loaded.
     */
    public abstract IFileFilter.IImportFilter createFilter(CVBook book, DocumentSession session, int format,
            String encoding);
}
