/*
 * Imports a DOCX package into a Document model. readContent takes a detected source and, when
 * detection reports encryption, decrypts it first. It then opens the result as a cached ZIP
 * archive and passes it to DocxHandler, which does the parsing and reports loaded elements back
 * through fireLoadedElement. One fast-loading listener may be registered; it receives each loaded
 * element and then an end notice. The document and archive are stored in fields, so their getters
 * return them only after readContent has run.
 */
package com.tf.write.filter.docx.im;

import com.tf.base.TFLog;
import com.tf.common.filter.crypto.OpenXMLDecryptHandler;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.util.ContentFormatDetector;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.io.CachedZipFile;
import com.tf.write.filter.IDocPassword;
import com.tf.write.filter.IFastLoadingImporter;
import com.tf.write.filter.IWriteImporter;
import com.tf.write.filter.ImportException;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.UCS;
import com.tf.write.model.Document;
import com.tf.write.model.Story;
import com.tf.write.model.event.IFastDocumentLoadListener;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileRoBinary;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.IOleFileSystem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The reader for docx file.
 *
 */
public class DocxReader implements IFastLoadingImporter, IWriteImporter {

    /**
     * Only one listener is held; adding another replaces it.
     */
    private IFastDocumentLoadListener iFastLoadingListener;

    /** The file object of docx for zip. */
    private CachedZipFile zipFile;

    /** Document object to fill. */
    private Document mDoc;

    private UCS ucs;

    /** Whether the document is encrypted */
    private boolean isEncrypted = false;

    private DocumentSession documentSession;

    /**
     * Creates new <code>DocxReader</code>.
     *
     * @param session the session of this document.
     */
    public DocxReader(DocumentSession session) {
        documentSession = session;
    }

    public final boolean isDirectConversion() {
        return true;
    }

    public final void readContent(ContentFormatDetector contentformatdetector, Document document, IDocPassword ipassword) throws ImportException {
        mDoc = document;

        CachedZipFile zipfile = null;
        RoBinary source = contentformatdetector.getSourceBinary();
        // A detection result of -5 marks the package as encrypted. The flag also decides which
        // error code an archive failure reports.
        isEncrypted = contentformatdetector.getLastResult() == -5;
        if (isEncrypted) {
            FileRoBinary fileRoBinary = (FileRoBinary) documentSession.getBinary();
            IOleFileSystem fs = (IOleFileSystem) contentformatdetector.getDetectedObject();

            OpenXMLDecryptHandler decryptHandler = new OpenXMLDecryptHandler(fs, documentSession);

            DocumentContext docContext = DocumentContext.getContext(document);
            // A password already stored in the document context is tried before asking the caller,
            // so a document opened again is not prompted for it.
            String password = docContext.getPassword();
            if (password == null) {
                fileRoBinary.getFilePath();
                password = ipassword.getPassword();
                if (password == null) {
                    // Error 3 means no password is available; below, 4 means the password failed
                    // verification and 5 means decryption produced nothing.
                    throw new ImportException(3);
                }
            }
            if (!decryptHandler.verify(password)) {
                throw new ImportException(4);
            }
            source = decryptHandler.decrypt();
            if (source == null) {
                throw new ImportException(5);
            } else {
                // The password is saved only after a successful decrypt, so one that fails
                // verification is never stored.
                docContext.setPassword(password);
            }

            // The encrypted source is closed here because the later steps read only the decrypted
            // binary.
            contentformatdetector.getSourceBinary().close();
        }
        try {
            if (isEncrypted) {
                zipfile = CachedZipFile.create(source, documentSession);
            } else {
                // For a plain package the detector has already opened the archive as its detected
                // object.
                zipfile = (CachedZipFile) contentformatdetector.getDetectedObject();
            }
        } catch (IOException e) {
            TFLog.error(TFLog.Category.WRITE, e.getMessage(), e);
            if (isEncrypted) {
                throw new ImportException(5);
            } else {
                throw new ImportException(2);
            }
        } finally {
            // Closes the binary the archive was built from: the decrypted one when encrypted,
            // otherwise the detector's source.
            source.close();
        }
        this.zipFile = zipfile;

        // Read document
        new DocxHandler(document, zipfile, documentSession, this).read();

        if (iFastLoadingListener != null) {
            iFastLoadingListener.end();
        }
    }

    /**
     * The given stream is not read. The file at the session URI is detected again and passed to
     * the other overload.
     */
    public final void readContent(InputStream instream, Document document, IDocPassword ipassword) throws ImportException {
        FileRoBinary fileroBinary = RoBinary.createFileRoBinary(new File(documentSession.getUri()));
        ContentFormatDetector contentformatdetector = new ContentFormatDetector(fileroBinary);
        contentformatdetector.detect(documentSession);
        readContent(contentformatdetector, document, ipassword);
    }

    public final InputStream getXmlSource() throws IOException, InvalidFormatException {
        throw new UnsupportedOperationException();
    }

    public final IDrawingGroupContainer getDrawingGroupContainer() {
        return mDoc.getDrawingGroupContainer();
    }

    public final UCS getUCS() {
        return ucs;
    }

    public final CachedZipFile getZipFile() {
        return zipFile;
    }

    public final void setPasteMode(boolean flag) {

    }

    public final boolean isEncrypted() {
        return isEncrypted;
    }

    public final void addIFastLoadingListener(IFastDocumentLoadListener fastLoadingListener) {
        this.iFastLoadingListener = fastLoadingListener;
    }

    /**
     * Called during parsing to forward each element to the registered listener, if there is one.
     */
    public final void fireLoadedElement(Story.Element element) {
        if (iFastLoadingListener != null) {
            iFastLoadingListener.loadedElement(element);
        }
    }
}
