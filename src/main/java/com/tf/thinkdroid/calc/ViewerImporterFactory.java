package com.tf.thinkdroid.calc;

import com.seltatec.io.DocumentSession;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.filter.xls.CVXlsLoader;
import com.tf.cvcalc.filter.xlsx.CVXlsxLoader;
import com.tf.spreadsheet.filter.IFileFilter;

/**
 * The importer factory of the viewer: xls and xlsx are loaded for viewing.
 */
public final class ViewerImporterFactory extends ImporterFactory {

    @Override
    public IFileFilter.IImportFilter createFilter(CVBook book, DocumentSession session, int format, String encoding) {
        switch (format) {
        case 201:
            return new CVXlsLoader(book, session);
        case 202:
            book.isXlsx = true;
            return new CVXlsxLoader(book, session);
        default:
            return null;
        }
    }
}
