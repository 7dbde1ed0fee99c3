/*
 * Runs one document import from path to loaded document. It builds a session, creates the
 * DocumentContext, gets the file binary (copying non-local files and applying the DRM hook),
 * determines the filter type, and then passes control to the module's IDocumentImporter to load a
 * file or create a new document. Failures along the way are turned into DocumentImportResult codes
 * instead of propagating. The result goes to loadEnd listeners, then to result listeners, and a
 * failed import removes the context and disposes the document. The protected hooks hold the
 * default behaviour that platform subclasses such as AndroidDocumentImporter override.
 */
package com.tf.common.framework.documentloader;

import com.tf.base.TFLog;
import com.tf.common.api.IDocument;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.context.UnSupportedDataSet;
import com.tf.common.util.TFFileUtilities;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileRoBinary;
import com.seltatec.io.RoBinary;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.List;

/**
 * Attached Platform Dependant
 */
public class DocumentImporter {

    /**
     * Default IDocument Title 을 사용할 때를 위함. 
     * 
     * @param iDocImporter
     * @param path
     * @param importResultListeners
     */
    public final void importDocument(
            IDocumentImporter iDocImporter,
            String path,
            List<IDocumentImportResultListener> importResultListeners) {
        // Passes a null title so getDocumentName chooses one, and marks the import as not a
        // template.
        importDocument(iDocImporter, path, importResultListeners, null, false, null);
    }

    /**
     * 
     * @param iDocImporter
     * @param path
     * @param importResultListeners
     * @param title
     * @param isTemplateFile
     * @param templateFile
     */
    public final void importDocument(
            IDocumentImporter iDocImporter,
            String path,
            List<IDocumentImportResultListener> importResultListeners,
            String title,
            boolean isTemplateFile,
            String templateFile) {

        /* Document 가 새로운 파일을 작성하는 것인지 아니면 파일을 여는 것인지에 대한 판단을 하기 위함. */
        boolean needToCreateNewDocument = (path == null || path.trim().equals("")) ? true : false;

        /* Default Filter Type 값을 가져옴. */
        int filterType = iDocImporter.getDefaultFilterType();

        // Either listener list may be null; each loop over it is guarded.
        List<DocumentImportListener> listeners = iDocImporter.createDocumentImportListeners();

        IDocument document = iDocImporter.createEmptyDocument();

        RoBinary roBinary = null;

        /* Document Open 결과 값. 값이 생성되면 documentImportImpl 로 전달되지 않는다. */
        DocumentImportResult importResult = null;

        /*
         * Document Module 들이 DocumentImporter 에서 전달된 값들을 이용해서 DocumentSession 을 생성함에 있어서 각각의 플랫폼에 따라서 처리를 다르게 해줘야 될 것들이 있기 때문에 변수로 선언.
         */
        DocumentSession session = null;

        try {
            // The module may adjust the path for session creation only; setDocumentContext and
            // later steps still receive the original path.
            String checkedPath = iDocImporter.checkValidateFilePathForCreateDocumentSession(path);
            session = createDocumentSession(checkedPath);

            // Must run before any DocumentContext.getContext(document) call, because this is where
            // the context is created.
            setDocumentContext(document, session, path, title, isTemplateFile, templateFile);

            if (listeners != null) {
                for(DocumentImportListener dil : listeners) {
                    dil.loadStart(document);
                }
            }

            /* 파일을 여는 경우에는 Filter Type 을 RoBinary 로부터 알아낸다. */
            if (!needToCreateNewDocument) {
                // -1 means "detect from the content", set only when opening a file, so a new
                // document keeps the module's default type.
                filterType = -1;
            }

            if (listeners != null) {
                for(DocumentImportListener dil : listeners) {}
            }

            if (!needToCreateNewDocument) {
                try {
                    DocumentContext docContext = DocumentContext.getContext(document);
                   
                    // A local file's binary is already held by the session built from its URI;
                    // anything else is copied locally and registered on the session.
                    if (TFFileUtilities.isLocalFile(path)) {
                        roBinary = session.getBinary();
                    } else {
                        roBinary = createLocalRoBinaryForNonLocalFile(path, session);
                        session.setBinary(roBinary);
                    }

                    RoBinary decryptedBinary = decryptDRMFile(document, session, roBinary);
                    if (decryptedBinary != null) {
                        roBinary = decryptedBinary;
                    }

                    // This cast requires a FileRoBinary; a ClassCastException lands in the catch
                    // below like any other failure here.
                    docContext.setBinaryFilePath(((FileRoBinary)roBinary).getFilePath());
                } catch (Throwable e) {
                    TFLog.error(TFLog.Category.COMMON, "could not create RoBinary.", e);
                    // This failure does not stop the outer block: binaryInitEnd still fires and
                    // filter detection still runs with roBinary as it stands, but the non-null
                    // result skips the module import.
                    importResult = new DocumentImportResult(false, document, filterType, 10000, e);
                }
            }

            if (listeners != null) {
                for(DocumentImportListener dil : listeners) {
                    dil.binaryInitEnd(document);
                }
            }

            if (filterType == -1) {
                filterType = iDocImporter.getFilterTypeByRoBinary(path, roBinary, session);
            }
        } catch (Throwable e) {
            TFLog.warn(TFLog.Category.COMMON, e.getMessage(), e);

            // A throwable from session creation, context setup, listeners or filter detection
            // yields event 1006 with whatever filterType was known at that point.
            importResult = new DocumentImportResult(false, document, filterType, 1006, e);
        }

        if (importResult == null) {
            // Detection that still returns -1 fails with event 1001 and no throwable.
            if (filterType == -1) {

                importResult = new DocumentImportResult(false, document, filterType, 1001, null);
            } else {

                DocumentContext docContext = DocumentContext.getContext(document);
                docContext.setFilterType(filterType);

                if (!needToCreateNewDocument) {
                    // The hint is computed only for opened files; a new document uses whatever
                    // hint its context already holds.
                    docContext.setImportHint(iDocImporter.getImportHint(roBinary, session, filterType));
                }

                /* Import 중 Dialog 에서 Cancel 을 했는지 확인한다. */
                boolean dialogCanceled = false;
                ImportHint importHint = docContext.getImportHint();
                if (importHint != null) {
                    // dialogCancelEvent values 1000, 1001 and 1002 mark a cancelled dialog; below
                    // they become failure codes 1008, 1009 and 1010, e.g. a hint holding 1001
                    // produces a failed result with code 1009. Any other value proceeds to the
                    // module import.
                    Integer event = (Integer)importHint.getProperty("dialogCancelEvent");

                    if (event != null) {
                        switch (event) {
                            case 1000:
                            case 1001:
                            case 1002:
                                dialogCanceled = true;
                                break;
                            default:
                                break;
                        }
                    }
                }

                if (dialogCanceled) {
                    int error;

                    // XFile Password Dialog 에서 Cancel 을 했을 때를 위함.
                    importHint = docContext.getImportHint();

                    if (importHint != null) {
                        Integer dialogCancelEvent = (Integer)importHint.getProperty("dialogCancelEvent");
                        switch (dialogCancelEvent){
                            case 1000:
                                error = 1008;
                                break;
                            case 1001:
                                error = 1009;
                                break;
                            case 1002:
                                error = 1010;
                                break;
                            default:
                                error = -1;
                        }
                    } else {
                        error = -1;
                    }

                    if (error != -1) {
                        importResult = new DocumentImportResult(false, document, filterType, error, null);
                    } else {
                        importResult = new DocumentImportResult(false, document, filterType, 10000, null);
                    }
                } else {
                    List<DocumentImportUpdateListener> documentUpdateListeners = iDocImporter.createDocumentImportUpdateListeners();
                    if (documentUpdateListeners != null) {
                        Collections.unmodifiableList(documentUpdateListeners);
                    }

                    try {
                        // Opening hands the binary, session and detected type to the module; a new
                        // document only needs the document and the default type.
                        if (!needToCreateNewDocument) {
                            /* 파일을 여는 경우 */
                            importResult = iDocImporter.documentImportImpl(document, path, roBinary, session, filterType);
                        } else {
                            /* 새로운 문서를 오픈하는 경우 */
                            importResult = iDocImporter.newDocumentImportImpl(document, filterType);
                        }
                    } catch (Throwable e) {
                        TFLog.error(TFLog.Category.COMMON, "module implmenents error on document import.", e);

                        // A throwable from the module import becomes a failed result with event
                        // 10000.
                        importResult = new DocumentImportResult(false, document, filterType, 10000,
                                e);
                    }
                }
            }
        }

        if (listeners != null) {
            for(DocumentImportListener dil : listeners) {
                // Listeners receive the result here even when the import failed.
                dil.loadEnd(document, importResult);
            }
        }

        // importResultListeners is iterated without a null check; a throwing listener is logged
        // and the remaining ones still run.
        for(IDocumentImportResultListener irl : importResultListeners) {
            try {
                irl.processed(importResult);
            } catch(Throwable ex){
                TFLog.debug(TFLog.Category.COMMON, "Exception on IDocumentImportResultListener", ex);
            }
        }

        // After a failed result the document is disposed and its context removed, so callers must
        // not go on using it.
        if (!importResult.successed) {
            DocumentContext.removeContext(document);
            document.dispose();
        }
    }

    /**
     * Default hook performs no decryption and returns the same binary, which importDocument then
     * keeps.
     */
    protected RoBinary decryptDRMFile(IDocument document, DocumentSession session, RoBinary roBinary) {
        return roBinary;
    }

    /**
     * sub-classes은 필요에 따라서 overriding 할 것. <br/>
     * <br/> 
     * overriding 하는 함수에서는 반드시 DocumentContext 를 생성할 것. <br/>
     * <code>DocumentContext.addContext(document, session);</code>
     * @param document
     * @param session
     * @param path
     * @param title
     * @param isTemplateFile
     * @param templateFile
     */
    protected void setDocumentContext(IDocument document, DocumentSession session, String path, String title, boolean isTemplateFile, String templateFile) {
        DocumentContext docContext = DocumentContext.addContext(document, session);
        // An explicit title wins over getDocumentName. A template is flagged as template and not
        // new and gets no file path stored; otherwise a non-null path is stored and a null path
        // marks the document as new.
        docContext.setDocumentName(title == null ? getDocumentName(document, path, isTemplateFile, templateFile) : title);

        if (isTemplateFile) {
            docContext.setTemplateFile(true);
            docContext.setNewFile(false);
        } else {
            if (path != null) {
                docContext.setFilePath(path);
            } else {
                docContext.setNewFile(true);
            }
        }
        // Each import gets a fresh UnSupportedDataSet.
        docContext.setUnSupportedDataSet(new UnSupportedDataSet());
    }

    protected String getDocumentName(IDocument document, String path, boolean isTemplateFile, String templateFile) {
        // Templates are titled from templateFile, other documents from path; a null path makes
        // DocumentTitle return a numbered default title.
        return isTemplateFile ? DocumentTitle.getDocumentTitle().getTitleString(document.getType(), templateFile) : DocumentTitle
                .getDocumentTitle().getTitleString(document.getType(), path);
    }

    protected RoBinary createLocalRoBinaryForNonLocalFile(String path, DocumentSession session) {
        // The generic fallback reads the path through XFile into the session.
        return XFUtil.getRoBinary(new XFile(path), session);
    }

    protected DocumentSession createDocumentSession(String path) {
        DocumentSession session;
        // Same URI rules as the Android override; a null path gets a session keyed by the current
        // time.
        if (path != null) {
            String fileURI = null;
            try {
                if (TFFileUtilities.isLocalFile(path)) {
                    URI uri = new XFile(path).toURL().toURI();
                    fileURI = uri.toString();
                } else {
                    fileURI = path.replaceAll(" ", "%20");
                }
            } catch (MalformedURLException mal) {
                TFLog.debug(TFLog.Category.COMMON, "cound not create a fileURI.", mal);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

            session = DocumentSession.create(fileURI);
        } else {
            session = DocumentSession.create(System.currentTimeMillis());
        }

        return session;
    }
}
