package com.tf.thinkdroid.calc;

import com.seltatec.io.DocumentSession;
import com.tf.calc.filter.txt.TxtLoader;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.filter.CVSVMark;
import com.tf.cvcalc.filter.xls.CVXlsLoader;
import com.tf.cvcalc.filter.xlsx.CVXlsxLoader;
import com.tf.spreadsheet.doc.CVApplication;
import com.tf.spreadsheet.filter.IFileFilter;

/**
 * The importer factory of the viewer: xls, xlsx and comma separated text are loaded for viewing.
 */
public final class ViewerImporterFactory extends ImporterFactory {

    @Override
    public IFileFilter.IImportFilter createFilter(CVBook book, DocumentSession session, int format, String encoding) {
        switch (format) {
        case 201:
            return new CVXlsLoader(book, session);
        case 202:
            // Marks the book as xlsx before the loader reads it; other formats leave the flag as
            // it is.
            book.isXlsx = true;
            return new CVXlsxLoader(book, session);
        case 211:
            // As in the editor: the text is read comma separated, in the encoding given.
            if (encoding != null) {
                // With a null encoding the application keeps the encoding it last had.
                CVApplication.getInstance().setEncoding(encoding);
            }
            return new TxtLoader(book, CVSVMark.COMMA_SEPARATOR, session);
        default:
            // Any other format cannot be loaded here, and callers get null.
            return null;
        }
    }
}
