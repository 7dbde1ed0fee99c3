/*
 * Connects Show to the generic document loader without parsing anything on the loader's path. Both
 * import methods hand a prepare call for the controller's AsyncShowDoc to the activity and return
 * a successful result at once. One ShowDocumentImportListener, built in the constructor, is
 * returned as both the load listener and the update listener. Its binaryInitEnd creates that
 * AsyncShowDoc and stores it on the document controller, which is where the posted prepare call
 * looks it up.
 */
package com.tf.thinkdroid.show;

import com.tf.common.api.IDocument;
import com.tf.common.framework.documentloader.DocumentImportListener;
import com.tf.common.framework.documentloader.DocumentImportResult;
import com.tf.common.framework.documentloader.DocumentImportUpdateListener;
import com.tf.common.framework.documentloader.IDocumentImporter;
import com.tf.common.framework.documentloader.ImportHint;
import com.tf.show.doc.ShowDoc;
import com.tf.show.filter.ShowFileFormat;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.util.ArrayList;
import java.util.List;

/**
 * IDocumentImporter class for asynchronous import of document files
 */
public final class ShowAsyncDocumentImporter implements IDocumentImporter {
    ShowActivity activity;
    private List<DocumentImportUpdateListener> documentLoadUpdateListener;
    private List<DocumentImportListener> documentLoadListeners;

    /**
     * create ShowAsyncDocumentImporter
     */
    public ShowAsyncDocumentImporter(ShowActivity activity) {
        this.activity = activity;

        // Both lists are built once, and each create call below returns the same instances, so
        // callers share them.
        this.documentLoadListeners = new ArrayList<DocumentImportListener>();
        this.documentLoadUpdateListener = new ArrayList<DocumentImportUpdateListener>();

        ShowDocumentImportListener listener = new ShowDocumentImportListener(activity);
        // The same listener instance is registered as both the load listener and the update
        // listener.
        documentLoadListeners.add(listener);
        documentLoadUpdateListener.add(listener);
    }

    @Override
    public List<DocumentImportListener> createDocumentImportListeners() {
        return documentLoadListeners;
    }

    @Override
    public List<DocumentImportUpdateListener> createDocumentImportUpdateListeners() {
        return documentLoadUpdateListener;
    }

    @Override
    public DocumentImportResult documentImportImpl(IDocument doc, String resultPath, RoBinary ro,
            DocumentSession documentSession, int filterType) {

        // errorCode stays 0, so the result is always flagged as a success with no error payload;
        // loading problems are not reported through this result.
        Integer errorCode = 0;

        // asynchronous import
        activity.post(new Runnable() {
            @Override
            public void run() {
                activity.getCore().getDocumentController().getAsyncShowDoc().prepare();
            }
        });

        DocumentImportResult result = new DocumentImportResult(errorCode.intValue() == 0, doc, filterType, errorCode,
                null);
        return result;
    }

    @Override
    public DocumentImportResult newDocumentImportImpl(IDocument document, int filterType) {
        
        Integer errorCode = 0;

        // asynchronous import
        activity.post(new Runnable() {
            @Override
            public void run() {
                activity.getCore().getDocumentController().getAsyncShowDoc().prepare();
            }
        });

        DocumentImportResult result = new DocumentImportResult(errorCode.intValue() == 0, document, filterType,
                errorCode, null);
        return result;
    }

    @Override
    public int getDefaultFilterType() {
        // Returns a fixed filter code, whereas getFilterTypeByRoBinary derives one from the path
        // and binary.
        return 304;
    }

    @Override
    public int getFilterTypeByRoBinary(String resultPath, RoBinary ro,
            DocumentSession documentSession) {
        return ShowFileFormat.getDocumentFilterType(resultPath, ro);
    }

    @Override
    public IDocument createEmptyDocument() {
        ShowDoc showDoc = new ShowDoc();
        return showDoc;
    }
    
    @Override
    public String checkValidateFilePathForCreateDocumentSession(String path) {
        // Returns the path unchanged, so no path is rejected or rewritten.
        return path;
    }

    @Override
    public ImportHint getImportHint(RoBinary ro, DocumentSession documentSession, int filterType) {
        // No import hint is supplied for any file.
        return null;
    }
}
