/*
 * Handles the end of a document import in a fixed order, leaving window, title and thumbnail work
 * to subclass hooks. The DRM hook runs first. For documents that were not newly created, it logs
 * success, detects a recovery file by its backup extension, and then either updates the title,
 * file flags and recent-files list, or on failure lowers the title count, builds an error message
 * and closes the window. In both cases it then drops the context of the document that was open
 * when the listener was built. On success it also refreshes the title again and gathers
 * descriptions of unsupported data, and it finishes with the thumbnail hook in every case.
 */
package com.tf.common.framework.commonaction;

import com.tf.base.TFLog;
import com.tf.common.api.IDocument;
import com.tf.common.api.IDocumentBaseApplication;
import com.tf.common.api.IUnSupportedDataDescriptor;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.context.TFOContext;
import com.tf.common.framework.context.UnSupportedData;
import com.tf.common.framework.context.UnSupportedDataSet;
import com.tf.common.framework.documentloader.DocumentImportResult;
import com.tf.common.framework.documentloader.DocumentTitle;
import com.tf.common.framework.documentloader.IDocumentImportResultListener;
import com.tf.common.manager.MacroManager;
import com.tf.common.util.TFFileUtilities;
import com.tf.common.util.TFResourceManager;
import com.tf.io.XFile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class is a class for document import action of common.<br>
 */
public abstract class OpenActionResultListener implements IDocumentImportResultListener {

    /** The document base application */
    final IDocumentBaseApplication docBaseApp;

    /** The doc before import */
    private IDocument docBeforeImport;

    /**
     * Constructor
     * 
     * @param docBaseApp The doc base app.
     */
    public OpenActionResultListener(IDocumentBaseApplication docBaseApp) {
        // The application's current document is captured here, so the listener must be created
        // before the import replaces that document.
        this.docBaseApp = docBaseApp;
        this.docBeforeImport = docBaseApp.getDocument();
    }

    /**
     * processed.
     * 
     * @param result The import result
     */
    public final void processed(DocumentImportResult result) {
        final DocumentContext context = DocumentContext.getContext(result.document);
        final String filePath = context.getFilePath();
        final String docTitle = context.getDocumentName();
        // Runs before any flag or title work, so an exception from this hook stops the whole
        // method.
        decreaseDRMCount(result);
        final boolean newFile = context.isNewFile();
        if (!newFile) {
            if (result.successed == true) {
                TFLog.info(TFLog.Category.COMMON, "Finished open a file. (" + filePath + ")");
            }

            final IDocumentBaseApplication docBaseApp = this.docBaseApp;
            boolean recovery = false;

            if (filePath != null) {
                int idx = filePath.indexOf(docTitle);
                if (idx != -1) {
                    String strPath = filePath.substring(0, idx);
                }

                // A file whose path ends with the backup extension for this application type is
                // treated as a recovery file.
                recovery = filePath.endsWith(TFFileUtilities.getBackupExtension(docBaseApp.getType()));
            }

            if (result.successed == true) {
                // For a recovery file, the title is cut at the first occurrence of the backup
                // extension. For example, with an extension of ".bak", "report.bak" becomes
                // "report"; this relies on the name containing the extension.
                final String title = recovery ? docTitle.substring(0, docTitle
                        .indexOf(TFFileUtilities.getBackupExtension(docBaseApp.getType()))) : docTitle;

                updateWindowTitle(title);

                // The flags are written to the context of the application's current document,
                // looked up again rather than taken from the result's document.
                final DocumentContext context2 = DocumentContext.getContext(docBaseApp.getDocument());

                // update read-only and modified status.
                if (!context2.isTemplateFile()) {

                    // The file's read-only status is OR'ed with the existing flag, so a read-only
                    // flag that is already set is never cleared here.
                    boolean isReadOnly = !(new XFile(filePath)).canWrite();
                    context2.setReadOnly((isReadOnly) | (context2.isReadOnly()));
                    context2.setNewFile(false);
                    context2.setModified(false);
                }

                context2.setRecovery(recovery);
                // save status to recent list.
                if (!context2.isRecovery() && !context2.isTemplateFile()) {
                    TFOContext context3 = TFOContext.getContext();
                    context3.getModuleContext(docBaseApp.getType()).updateRecentFiles(filePath);
                    context3.saveModuleContext(docBaseApp.getType());
                }

            } else {
                // the document can be null when the import fails.

                final int resultCode = result.resultCode;

                DocumentTitle.getDocumentTitle().decreaseCount(docBaseApp.getType());

                IDocument document = docBaseApp.getDocument();
                if (document != null) {
                    DocumentContext.getContext(document).removeContextChangeListener(null);
                }

                String errorMessage = null;

                // Codes 1008, 1009 and 1010 leave the message null, so the close hook receives
                // null and no warning text is built.
                switch (resultCode) {
                    case 1008:
                    case 1009:
                    case 1010:
                        // no error message for these result codes
                        break;

                    default:
                        errorMessage = getWarningMessage(docBaseApp, result, docTitle);

                        break;
                }

                closeWindonOnImportFail(docBaseApp, result, errorMessage);
            }

            // The pre-import document's context is removed for every non-new file, whether the
            // import succeeded or failed.
            if (docBeforeImport != null) {
                DocumentContext.removeContext(docBeforeImport);
            }
        }

        // For new files this is the only title update; for opened files it follows the one above
        // and passes the name without the recovery cut.
        if (result.successed) {
            updateWindowTitle(docTitle);
        }

        if (result.successed == true) {
            DocumentContext newContext = DocumentContext.getContext(docBaseApp.getDocument());
            UnSupportedDataSet dataSet = newContext.getUnSupportedDataSet();
            if (dataSet.hasUnSupportedData()) {
                IUnSupportedDataDescriptor descriptor = docBaseApp.getUnSupportedDataDescriptor();
                Iterator<UnSupportedData> iterator = dataSet.getUnsupportedDataIterator();
                List<String> unsupportedInfoList = new ArrayList<String>();
                while (iterator.hasNext()) {
                    UnSupportedData unsupportedData = iterator.next();
                    // Only entries with bit 0 of their visibility value set get a description, so
                    // an entry whose visibility is 2 is skipped and one whose visibility is 3 is
                    // listed.
                    if ((unsupportedData.getVisible() & 1) == 1) {
                        unsupportedInfoList.add(descriptor.getDesc(unsupportedData));
                    }
                }
                
                if (unsupportedInfoList.size() > 0) {
                    unsupportedInfoList.toArray(new String[0]);
                }
            }
        }
        
        // The thumbnail hook runs after both successful and failed imports, so the subclass
        // decides when to skip it.
        updateThumbnail(docBaseApp);
    }

    /**
     * Gets the importing error message.
     * 
     * @param docBaseApp	The base app of document 
     * @param result		The {@link DocumentImportResult}
     * @param docTitle		The document title 
     * @return            	The importing error message.
     */
    protected String getWarningMessage(IDocumentBaseApplication docBaseApp, final DocumentImportResult result,
            String docTitle) {

        // Builds a message from the shared resource strings. Types 1, 2 and 3 give the application
        // names "TFCALC", "TFWRITE" and "TFSHOW"; any other type leaves the name null. Code 1003
        // gives the invalid-version text, and code 1001, or 1002 from a presentation, gives the
        // unknown-format text; both substitute the application name for the "appname" macro. Any
        // other code gives the generic open-failure text with the document title.
        String msg = null;
        final int resultCode = result.resultCode;
        // a presentation failing with 1002 is reported as an unknown format.
        boolean isUnsapport = (docBaseApp.getType() == 3 && resultCode == 1002);

        String app = null;
        switch (docBaseApp.getType()) {
        case 1:
            app = "TFCALC";
            break;
        case 2:
            app = "TFWRITE";
            break;
        case 3:
            app = "TFSHOW";
            break;
        default:
            break;
        }

        // invalid version case.
        if (resultCode == 1003) {
            msg = TFResourceManager.getCommonUIResourceString("IDS_INVALID_VERSION");
            msg = MacroManager.replaceMacro(msg, "appname", app);
        }

        // invalid format cases.
        else if (resultCode == 1001
                || isUnsapport == true) {
            msg = TFResourceManager.getCommonUIResourceString("IDS_UNKNOWN_FORMAT", docTitle);
            msg = MacroManager.replaceMacro(msg, "appname", app);
        }

        // other cases.
        else {
            msg = TFResourceManager.getCommonUIResourceString("OPEN_ERROR_FAILED", docTitle);
        }

        return msg;
    }

    /**
     * Called with the import result before any other handling.
     * 
     * @param result The import result.
     */
    protected void decreaseDRMCount(final DocumentImportResult result) {

    }

    /**
     * Updates the document thumbnail.
     * 
     * @exclude
     * @param docBaseApp The docBaseApp.
     */
    protected void updateThumbnail(IDocumentBaseApplication docBaseApp) {

    }

    /**
     * Close the title and status message when import fail.
     */
    protected abstract void closeWindonOnImportFail(final IDocumentBaseApplication baseApp,
            final DocumentImportResult result, final String message);

    /**
     * Updates the window title.
     * 
     * @param strTitle The str title.
     */
    protected abstract void updateWindowTitle(final String strTitle);

}
