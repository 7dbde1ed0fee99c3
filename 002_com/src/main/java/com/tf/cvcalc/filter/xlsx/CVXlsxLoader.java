/*
 * Imports an xlsx workbook into a CVBook. setFileFilterContext must run first and supply either
 * in-memory bytes or a file path. doFilter then reads those bytes, decrypts them when they are a
 * password-protected compound file, opens them as a cached zip and hands that zip to an importer.
 * It returns the importer's doImport result. The importer is kept so getUnSupportedList can report
 * what it skipped; it stays null before doFilter, or when a required part is missing.
 */
package com.tf.cvcalc.filter.xlsx;

import com.tf.base.Debug;
import com.tf.common.filter.crypto.OpenXMLDecryptHandler;
import com.tf.common.util.TFFileUtilities;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.exception.IllegalPasswordException;
import com.tf.cvcalc.filter.CVPasswordCheckException;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.cvcalc.filter.xlsx.reader.CVXlsxImporter;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.ColorValues;
import com.tf.spreadsheet.doc.util.CalcMemoryManager;
import com.tf.spreadsheet.filter.AFileFilterContext;
import com.tf.spreadsheet.filter.IFileFilter;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class CVXlsxLoader implements ColorValues, IFileFilter.IImportFilter {

    /** Input file path. */
    private String filePath;

    /** Input file bytes. */
    private RoBinary bytes;

    /** Filter context. */
    private AFileFilterContext context;

    /** xlsx importer. */
    private CVXlsxImporter reader;
    
    /**
     * Target book, fixed at construction and filled in by the importer.
     */
    private final CVBook book;
    private final DocumentSession session;

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.filter.IFileFilter.IImportFilter#getBook()
     */
    @Override
    public final ABook getBook() {
        return this.book;
    }

    /**
     * Creates the loader.
     *
     * @param book
     * @param session
     */
    public CVXlsxLoader(CVBook book, DocumentSession session) {

        this.book = book;
        this.session = session;
        book.initFormatStrMgr(); // for creating the default set of formats.
        // Prepares the shared memory manager singleton before any import runs.
        CalcMemoryManager.getInstance().init(false);
    }

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.filter.IFileFilter#getPreferredExportFilterID()
     */
    @Override
    public int getPreferredExportFilterID() {
        return 254;
    }

    /*
     * (non-Javadoc)
     * @see com.tf.spreadsheet.filter.IFileFilter.IImportFilter#doFilter()
     */
    @Override
    public final boolean doFilter() throws IOException {
        
        // 액세스 날짜 추출 및 설정 
        book.getOptions().setAccessedDate();

        // No in-memory contents were supplied, so the file at filePath is read instead.
        if (bytes == null) {
            bytes = RoBinary.createFileRoBinary(new File(filePath));
        }

        // The stream is opened only to test whether the data is a compound file, then closed.
        InputStream is = bytes.createInputStream();
        boolean isCompoundFile = TFFileUtilities.isCompoundFile(is);
        is.close();

        // Only compound files are checked for encryption; a plain zip skips this block.
        if (isCompoundFile && OpenXMLDecryptHandler.isEncrypted(bytes, session)) {
            // With no password in the context, CVPasswordCheckException is thrown before any
            // decryption is attempted.
            if (context.filePass == null){
                throw new CVPasswordCheckException();
            }

            // 비밀번호가 틀렸다면 Exception을 던진다.
            OpenXMLDecryptHandler decryptHandler = new OpenXMLDecryptHandler(bytes, session);
            if (!decryptHandler.verify(context.filePass)) {
                throw new IllegalPasswordException(context.filePass);
            }

            // The decrypted package replaces bytes and the encrypted source is closed, so the zip
            // below is built from the decrypted data.
            final RoBinary roBinary = decryptHandler.decrypt();

            bytes.close();
            bytes = roBinary;
        }

        // for high performance when zipfile searching entries.
        CachedZipFile zipFile = CachedZipFile.create(bytes, session);

        bytes.close();

        try {
            this.reader = this.createXlsxImporetr(book, zipFile, session);
        } catch (PartNotFoundException e) {
            // A missing required part makes doFilter return false and leaves reader null.
            if (Debug.isDebug()) {
                e.printStackTrace();
            }
            return false;
        }

        return reader.doImport();
    }

    /**
     * Protected factory, so subclasses can supply their own importer.
     */
    protected CVXlsxImporter createXlsxImporetr(CVBook book, CachedZipFile zipFile, DocumentSession session) throws PartNotFoundException {
        return new CVXlsxImporter(book, zipFile, session);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.tf.spreadsheet.filter.IFileFilter#setFileFilterContext(com.tf.spreadsheet.filter.AFileFilterContext)
     */
    @Override
    public final void setFileFilterContext(AFileFilterContext context) throws IOException {
        this.context = context;
        this.bytes = context.fileContents;
        if (this.bytes == null) {
            filePath = context.getFilePath();
        }
    }

    @Override
    public final List getUnSupportedList() {
        return this.reader != null ? this.reader.getUnsupportedList() : null;
    }

}
