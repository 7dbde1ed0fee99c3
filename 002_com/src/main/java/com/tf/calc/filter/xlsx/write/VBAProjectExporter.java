/*
 * Exports the workbook's VBA project storage as vbaProject.bin, taking the bytes from the supplied
 * IVBAFilter. doExport fills contents only when the book's VBA id is non-zero and returns false
 * otherwise. getContents therefore depends on an earlier doExport that returned true.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.calc.doc.Book;
import com.tf.calc.filter.proxy.IVBAFilter;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.filter.xlsx.reader.XlsxConstants;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URI;

/**
 * /xl/vbaProject.bin Part
 */
public final class VBAProjectExporter extends PartExporter {

    private byte[] contents;
    private IVBAFilter vbaFilter;
    private Book book;

    /**
     * Constructor
     */
    public VBAProjectExporter(CVBook book, String path, IVBAFilter vbaFilter) {
        super(path);
        this.vbaFilter = vbaFilter;
        // The CVBook argument is cast to Book, so it must be a Book instance.
        this.book = (Book) book;
    }

    @Override
    public final String getName() {
        return "vbaProject.bin";
    }

    @Override
    public final boolean doExport() {
        // A VBA id of 0 means no project is exported and contents stays unset.
        if (book.getVBAId() != 0) {
            contents = vbaFilter.saveVBAStorage();
            return true;
        }
        return false;
    }

    @Override
    public final InputStream getContents() {
        return new ByteArrayInputStream(contents);
    }

    @Override
    public final URI getType() {
        return XlsxConstants.TYPE_VBAPROJECT;
    }

    @Override
    public final void clearContents() {
        contents = null;
    }

    @Override
    protected final String getContentType() {
        // Returns null as the content type, unlike the other part exporters here.
        return null;
    }

    @Override
    public final boolean isExportContent() {
        return true;
    }
}
