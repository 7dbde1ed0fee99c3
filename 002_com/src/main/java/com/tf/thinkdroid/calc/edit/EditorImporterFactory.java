/*
 * Chooses the import filter for a format code: 201 gives an XlsLoader, 202 marks the book as xlsx
 * and gives an XlsxLoader, and 211 gives a comma-separated TxtLoader. Any other code returns null.
 */
package com.tf.thinkdroid.calc.edit;

import com.tf.calc.filter.txt.TxtLoader;
import com.tf.calc.filter.xls.XlsLoader;
import com.tf.calc.filter.xlsx.XlsxLoader;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.filter.CVSVMark;
import com.tf.spreadsheet.doc.CVApplication;
import com.tf.spreadsheet.filter.IFileFilter;
import com.tf.thinkdroid.calc.ImporterFactory;
import com.seltatec.io.DocumentSession;

/**
 * The importer factory for Editor Apps
 * 
 */
public final class EditorImporterFactory extends ImporterFactory {
    @Override
    public final IFileFilter.IImportFilter createFilter(CVBook book, DocumentSession session, int format, String encoding) {
        IFileFilter.IImportFilter filter = null;
        switch (format) {
            case 201:
                filter = new XlsLoader(book, session);
                break;

            case 202:
                book.isXlsx = true;
                filter = new XlsxLoader(book, session);
                break;

            case 211:
                filter = new TxtLoader(book, CVSVMark.COMMA_SEPARATOR, session);
                if (encoding != null) {
                    // The encoding goes to the CVApplication singleton rather than to the loader,
                    // so it is shared state, not per book.
                    CVApplication.getInstance().setEncoding(encoding);
                }
                break;
        }
        
        return filter;
    }
}
