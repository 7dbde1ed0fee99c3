/*
 * Drives Show's side of a document load. binaryInitEnd builds an AsyncShowDoc from the document's
 * context, gives it the core's existing document state listeners plus a FirstSlideActivator, and
 * stores it on the document controller for later preparation. loadStart sets up the snapshot
 * manager and, for existing files only, posts a switch to the first slide view. loadEnd and
 * loadUpdated do nothing.
 */
package com.tf.thinkdroid.show;

import com.tf.common.api.IDocument;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.documentloader.DocumentImportListener;
import com.tf.common.framework.documentloader.DocumentImportResult;
import com.tf.common.framework.documentloader.DocumentImportUpdateListener;
import com.tf.show.doc.ShowDoc;
import com.tf.thinkdroid.show.doc.AsyncShowDoc;
import com.tf.thinkdroid.show.event.StateChangeListener;
import com.seltatec.io.DocumentSession;

public final class ShowDocumentImportListener implements DocumentImportListener, DocumentImportUpdateListener {
    ShowActivity activity;

    /** create ShowDocumentImportListener */
    public ShowDocumentImportListener(ShowActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void binaryInitEnd(final IDocument doc) {


        // All load parameters come from the DocumentContext registered for this document; the
        // ShowDoc cast below means only Show documents may arrive here.
        final DocumentContext context = DocumentContext.getContext(doc);
        
        String binaryPath = context.getBinaryFilePath();
        Show core = activity.getCore();
        DocumentSession documentSession = context.getDocumentSession();
        boolean isNewFile = context.isNewFile();
        boolean isTemplateFile = context.isTemplateFile();
        
        
        // after import a file, initialize data model asynchronously
        AsyncShowDoc asyncShowDoc = new AsyncShowDoc(documentSession, binaryPath, isNewFile, isTemplateFile, activity, (ShowDoc) doc);

        // orignal DocumentStateChangeListener apply.
        for (StateChangeListener<Integer> originalListener : core.documentStateChangeListeners) {
            asyncShowDoc.addStateChangeListener(originalListener);
        }

        asyncShowDoc.addStateChangeListener(new FirstSlideActivator(core));

        // Replaces any AsyncShowDoc the controller already held.
        core.getDocumentController().setAsyncShowDoc(asyncShowDoc);
    }

    @Override
    public void loadStart(IDocument doc) {
        DocumentContext context = DocumentContext.getContext(doc);

        // init SnapshotManager
        SlideSnapshotManager.initSnapshotManager(activity);

        // new and template files keep the current slide view
        if (context.isNewFile() || context.isTemplateFile()) {
            // do nothing..
        } else {
        	
        	//change active slide
        	activity.post(new Runnable() {
				@Override
				public void run() {

		        	// Runs from the activity's post queue rather than directly inside loadStart.
		        	activity.changeFirstSlideView();
		        			        	
		        	activity.getImportExportListener();
		        		
					
				}
			});
        	
        }
        
    }

    @Override
    public void loadEnd(IDocument doc, DocumentImportResult fileLoadEndResult) {
        
    }

    @Override
    public void loadUpdated(IDocument doc) {
        
    }
}
