/*
 * Reacts to integer state changes of the show document by driving the editor activity: hiding
 * progress dialogs, reporting load and export results, switching edit modes, refreshing the
 * toolbar and action bar, and saving slide snapshots. stateChanged runs a fixed sequence of switch
 * blocks over the same new state, so one state can trigger several steps in a set order:
 * out-of-memory preprocessing, the progress indicator, undo hookup, editability, mode and listener
 * notification, toolbar refresh, export completion, UI setup, snapshots, action bar and flow mode.
 * Most UI work is deferred through the activity's post, and background snapshots run on new
 * threads. Two flags make the mode switch and the action-bar display one-shot per handler
 * instance.
 */
package com.tf.thinkdroid.show;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.tf.common.drm.DRMException;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.context.TFOContext;
import com.tf.common.framework.documentloader.DocumentImportResult;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.IImportExportListener;
import com.tf.thinkdroid.common.util.Uploader;
import com.tf.thinkdroid.common.widget.IActionbarManager;
import com.tf.thinkdroid.show.doc.AsyncShowDoc;
import com.tf.thinkdroid.show.event.StateChangeEvent;
import com.tf.thinkdroid.show.event.StateChangeListener;

import java.io.File;
import java.io.FileNotFoundException;

final class EditorDocStateChangeHandler implements StateChangeListener<Integer> {
    /**
     * Set once a mode change has been posted and never cleared, so updateEditMode posts at most
     * one mode change for the life of this handler.
     */
    private boolean modeUpdatePosted = false;
    /**
     * One-shot guard for showing the action bar items on state 3; it is also never cleared.
     */
    private boolean actionbarUpdatePosted = false;
    final ShowEditorActivity showEditorActivity;
    
    EditorDocStateChangeHandler(final ShowEditorActivity showEditorActivity) {
        this.showEditorActivity = showEditorActivity;
    }
    
    /**
     * Defers hiding through the activity's post, so the dialog is hidden from the activity's queue
     * rather than inside stateChanged.
     */
    private void postHideAnyProgressDialog() {
        showEditorActivity.post(new Runnable() {
            @Override
            public final void run() {
                showEditorActivity.hideAnyProgressDialog();
            }
        });
    }
    
    /**
     * Called only after an export has finished with no error. It clears the modified flag and the
     * password on every document, and for local files copies the saved name, path and filter type
     * from the core into the context and refreshes the activity's intent.
     */
    private void updateDocumentContext(DocumentContext docContext) {
         final Show core = showEditorActivity.core;
        
         // A new document is no longer new once saved; remove its binary file unless it is
         // online, where the file is still needed for the upload.
        if (docContext.isNewFile()) {
            docContext.setNewFile(false);

            if (docContext.getBinaryFilePath() != null && !docContext.isOnlineFile()) {
                File binaryFile = new File(docContext.getBinaryFilePath());
                // If the file cannot be deleted now, deleteOnExit schedules its removal when the
                // JVM exits instead.
                if (!binaryFile.delete()) {
                    binaryFile.deleteOnExit();
                }
            }
        }
        docContext.setModified(false);
        docContext.setPassword(null);

        // Update documentContext's attribute, only if the kind of the document is local file. 
        if ( !docContext.isOnlineFile() ) {
            docContext.setDocumentName(core.getFileName());
            docContext.setFilePath(core.getFilePath());
            docContext.setFilterType(ShowEditorActivity.getDocumentFilterType(core.getFilePath()));
            showEditorActivity.updateIntent();
        }
    }

    /**
     * Posts mode 1 when the activity is in neither edit nor preview mode and the DRM edit
     * permission (read with a default of true) is granted, and posts mode 3 when that permission
     * is denied. If the activity is already in edit or preview mode and permission is granted,
     * nothing is posted and the flag stays false, so a later call can still try.
     */
    private void updateEditMode() {
        if (!modeUpdatePosted) {
            if (!(showEditorActivity.modeHandler.isEditMode() || showEditorActivity.isPreviewMode())
                    && showEditorActivity.getCore().getDocumentController().asyncShowDoc.getDrmRestriction("drm_edit_permission",true)) {
                showEditorActivity.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            showEditorActivity.modeHandler.setMode(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                modeUpdatePosted = true;
            }else if (!showEditorActivity.getCore().getDocumentController().asyncShowDoc.getDrmRestriction("drm_edit_permission",true)){
                showEditorActivity.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            showEditorActivity.modeHandler.setMode(3);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                modeUpdatePosted = true;
            }
        }
    }
    
    @Override
    public final void stateChanged(StateChangeEvent<Integer> stateChangeEvent) {
        // The new state selects every step below; the old state only tells apart how state 4 was
        // reached, for example 5 before 4 marks a finished export.
        int state = stateChangeEvent.getNewState();
        int prevState = stateChangeEvent.getOldState();
        
        // Do preprocessing
        switch (state) {
        case 8: // out of memory
            TFOContext.getContext().getModuleContext(showEditorActivity.getType())
                    .setOutOfMemoryMode(true);
            showEditorActivity.initalizeItemStates();
            showEditorActivity.setEditbarProgressIndicator(false);
            showEditorActivity.modeHandler.setMode(2);
            String msg = showEditorActivity.getResources().getString(R.string.show_title_app);
            showEditorActivity.showOutOfMemoryError(msg, false);
            
            // to hide the slide insert button  in OOM mode.
            Button aview = (Button) (showEditorActivity).findViewById(R.id.show_insert_slide_button);
            if(aview != null){
                aview.setVisibility(View.GONE);
            }
            
            // Keeps the active slide within the slides that loaded before memory ran out; with 5
            // loaded and active index 7, it moves to slide 4.
            int totalCount = showEditorActivity.getCore().getDocumentController().asyncShowDoc.getLoadedSlideCount();
            if(showEditorActivity.getCore().activeSlideIndex > totalCount - 1){
                showEditorActivity.getCore().gotoSlide(totalCount - 1);
            }
        }
        
        // Only state 1 (when the intent has no true "newfile" extra) and state 9 turn this on;
        // every other state switches the editbar indicator off below.
        boolean showIndicator = false;

        switch (state) {
        case -2:
            postHideAnyProgressDialog();
            break;
        case -1: // load error
            postHideAnyProgressDialog();

            // The cause of the load failure is read from the document's stored throwable.
            Throwable err = showEditorActivity.core.getDocumentController().asyncShowDoc.e;
            if (err instanceof OutOfMemoryError) {
                showEditorActivity.showToastMessage(showEditorActivity.getString(R.string.msg_not_enough_memory));
            } else if (err instanceof DRMException) {
                showEditorActivity.showErrorMessage(showEditorActivity.getString(R.string.show_title_app),
                        err.getMessage(), err, showEditorActivity);
            } else {
                // Failures other than memory and DRM go to the failed-open message with type 1006,
                // or 1007 when the cause is a FileNotFoundException.
                int errType = 1006;
                
                if (err instanceof FileNotFoundException) {
                	errType = 1007;
                }

                DocumentImportResult result = new DocumentImportResult(
                        false, showEditorActivity.core.getDocumentController().asyncShowDoc.doc,
                        ShowEditorActivity.getDocumentFilterType(showEditorActivity.core.getFilePath()), errType, err);

                showEditorActivity.showFailedOpenMessage(result);
            }
            break;
        case 1:
            if (!showEditorActivity.getIntent().getBooleanExtra("newfile", false)) {
                showIndicator = true;
            }
            break;
        case 4:
            postHideAnyProgressDialog();
            // When state 4 follows 5 it ends an export, so the load-completed callback is skipped;
            // any throwable from the listener is swallowed.
            if (prevState != 5) {
                try {
                    showEditorActivity.getImportExportListener().onModelLoadCompleted(
                            showEditorActivity.core.getDocumentController().asyncShowDoc.doc);
                } catch (Throwable th) {
                }
            }
            break;
        case 9: // Print-Save
            showEditorActivity.post(new Runnable() {
                @Override
                public final void run() {
                    showEditorActivity.showPrintSaveProgressDialog();
                }
            });
            showIndicator = true;
            break;
        }
        showEditorActivity.setEditbarProgressIndicator(showIndicator);

        // Do post process
        switch (state) {
        case 2:
            showEditorActivity.updateWithPreferences();
            break;
        }
        
        // The event value is used as a slide index, and only by state 3.
        int slideIndex = stateChangeEvent.getValue();
        switch (state) {
        case 3:
            // Registers the undo listener on the slide at that index; a null slide is skipped.
            Slide slide = showEditorActivity.core.getDocumentController().asyncShowDoc.getSlide(slideIndex);
            if (slide != null) {
            	showEditorActivity.getUndoSupport().addTextUndoableListener(slide);
            }
            break;
        }
        
        // to update the end states
        showEditorActivity.updateEditability();
        
        switch (state) {
        case 4:
            // State 4 reached from 5 or 9 ends a save or print-save, so the mode switch, toolbar
            // update and empty-document check are skipped then.
            if (prevState != 5 && 
                    prevState != 9 ) {
                updateEditMode();
                showEditorActivity.modeHandler.updateToolbarState();
                
                try {
                    final Show core = showEditorActivity.core;
                    AsyncShowDoc asyncShowDoc = core.getDocumentController().asyncShowDoc;
                    // An empty document gets onEditable here at state 4; a document with slides
                    // gets it at state 3 when exactly one slide has loaded, so the callback comes
                    // either with the first slide or, for no slides, at the end.
                    if (asyncShowDoc.getTotalSlideCount() == 0) {
                        showEditorActivity.getImportExportListener().onEditable(asyncShowDoc.doc);
                    }
                } catch (Throwable th) {
                }
            }
            break;
        case 3:
            updateEditMode();
            try {
                final Show core = showEditorActivity.core;
                AsyncShowDoc asyncShowDoc = core.getDocumentController().asyncShowDoc;
                if (asyncShowDoc.getLoadedSlideCount() == 1) {
                    showEditorActivity.getImportExportListener().onEditable(asyncShowDoc.doc);
                }
            } catch (Throwable th) {
            }
            break;
        }

        switch (state) {
        case 3:
        case 4:
        case 5:
        case 7:
            // States 3, 4, 5 and 7 each post a refresh of the save button and the action bar.
            showEditorActivity.post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        showEditorActivity.modeHandler.updateToolbarSaveButtonState();
                        
                        showEditorActivity.getActionbarManager().invalidate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            break;
        }
        
        switch (state) {
        case 4:
            // finished exporting
            if (5 == prevState) {
                final Show core = showEditorActivity.core;
                AsyncShowDoc aDoc = core.getDocumentController().asyncShowDoc;
                Throwable err = aDoc.e;

                IImportExportListener importExportListener = showEditorActivity.getImportExportListener();
                DocumentContext docContext = showEditorActivity.getDocumentContext();

                // With finishAfterSave set, a successful export updates the context, saves a
                // snapshot on this thread and finishes the activity, and the success block below
                // still runs; on error the flag is cleared so the editor stays open.
                if (showEditorActivity.finishAfterSave) {
                    if (err == null) {
                        updateDocumentContext(docContext);
                        showEditorActivity.setFileListChanged(true);
                        showEditorActivity.setChangedFileName(core.getFileName());
                        SlideSnapshotManager.getSnapshotManager().saveSnapshot(showEditorActivity);
                        showEditorActivity.finish();
                    } else {
                        // on error, keep the editor open
                        showEditorActivity.finishAfterSave = false;
                    }
                }

                if (err == null) {
                    updateDocumentContext(docContext);

                    showEditorActivity.setFileListChanged(true);
                    showEditorActivity.setChangedFileName(core.getFileName());
                    
                    if (showEditorActivity.getIntent().getBooleanExtra("templatefile", false)) {
                        showEditorActivity.getIntent().putExtra("templatefile", false);
                    }

                    // A non-null isSavingOverwrite gives type 12 and passes its value on; null
                    // gives type 11 with saveType true. Only type 11 can start an upload.
                    Boolean saveType = aDoc.isSavingOverwrite;
                    int type = 11;
                    if (saveType != null) {
                        type = 12;
                    } else {
                        saveType = true;
                        type = 11;
                    }
                    
                    // An online document saved with export type 11 is uploaded.
                    DocumentContext srcDocContext = docContext;
                    if (srcDocContext.isOnlineFile()
                            && type == 11) {
                        // Upload the saved file.
                        Intent intent = showEditorActivity.getIntent();
                        // The upload reads the saved file from the context's binary path and uses
                        // the intent's "selected_dir" extra as its destination.
                        intent.putExtra("savedFilePath", srcDocContext.getBinaryFilePath());
                        intent.putExtra("destFileDirForUpload", intent
                                .getStringExtra("selected_dir"));
                        Uploader.start(showEditorActivity, intent);
                    }
                    
                    showEditorActivity.setFileListChanged(true);
                    showEditorActivity.setChangedFileName(core.getFileName());
                    String documentName = docContext.getDocumentName();
                    importExportListener.onExported(docContext, core.getFilePath(), documentName, type, saveType);
                } else {
                    {
                        DocumentContext docContext2 = DocumentContext.getContext(aDoc.doc);
                        String filePath = core.getFilePath();
                        String docName = docContext2.getDocumentName();
                        // On a failed export the listener is told only through onExportError,
                        // which takes no arguments.
                        importExportListener.onExportError();
                    }
                }
            }
            break;
        }

        switch (state) {
        case 2:
            // State 2 posts the delayed UI setup and shows the action bar items if the manager
            // exists and is not already showing them; exceptions are only printed.
            showEditorActivity.post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        showEditorActivity.lazyInitUI();

                        // to show the actionbar items when the document is loaded
                        IActionbarManager actionbairManager = showEditorActivity.getActionbarManager();
                        if (actionbairManager != null && !actionbairManager.isShowActionbarItems()) {
                            actionbairManager.showActionbarItems();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            break;
        case 4:
            // Every state 4, after load or after save, rebuilds the options menu.
            showEditorActivity.invalidateOptionsMenu();
            break;
        }

        switch (state) {
        case 4:
            // refresh the snapshot after loading finished
            if (3 == prevState && showEditorActivity.canMakeThumbnail()) {
                // The snapshot is saved on a new thread so the state callback returns without
                // waiting for it.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            SlideSnapshotManager.getSnapshotManager().saveSnapshot(showEditorActivity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }.start();
            }
            
            // refresh the snapshot after a successful local save
            if (5 == prevState && ! showEditorActivity.getDocumentContext().isOnlineFile() &&
                    showEditorActivity.core.getDocumentController().asyncShowDoc.e == null) {
                // When finishAfterSave is still set here, a snapshot was already saved before
                // finish, so no second one is started.
                if (showEditorActivity.finishAfterSave == false) {
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                SlideSnapshotManager.getSnapshotManager().saveSnapshot(showEditorActivity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
            }
            break;
        }

        switch (state) {
        case 3:
            // Only the first state 3 posts the action bar display; later ones see the flag and
            // skip it.
            if (!actionbarUpdatePosted) {
                showEditorActivity.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            showEditorActivity.getActionbarManager().showActionbarItems();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                actionbarUpdatePosted = true;
            }
            break;
        }

        switch (state) {
        case 2:
            showEditorActivity.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // State 2 tells the flow mode manager the document is ready, from the
                        // activity's queue.
                        showEditorActivity.getFlowModeManager().onDocumentReady();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            break;
        }
        
        switch (state) {
        case 3:
        case 4:
            // In flow mode, states 3 and 4 also post a toolbar refresh; core is checked inside the
            // runnable because the runnable runs later, after this check.
            if (showEditorActivity.getFlowModeManager().mIsFlowMode) {
                showEditorActivity.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(showEditorActivity.core != null) {
                                showEditorActivity.modeHandler.updateToolbarState();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            break;
        }
    }
}
