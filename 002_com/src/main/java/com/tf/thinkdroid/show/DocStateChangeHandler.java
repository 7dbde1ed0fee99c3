/*
 * Turns document state codes into UI effects on the show activity. Each event passes through
 * several switches in a fixed order. Progress dialogs and the loading flag come first. Direct work
 * such as the preference refresh and save-result toasts follows. Last come posted tasks for lazy
 * UI setup, action bar items and flow mode. Progress dialogs are only shown or hidden through
 * posted tasks, while the loading flag and progress bar are set directly.
 */
package com.tf.thinkdroid.show;

import com.tf.common.drm.DRMException;
import com.tf.common.framework.documentloader.DocumentImportResult;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.widget.IActionbarManager;
import com.tf.thinkdroid.show.doc.AsyncShowDoc;
import com.tf.thinkdroid.show.event.StateChangeEvent;
import com.tf.thinkdroid.show.event.StateChangeListener;

import java.io.FileNotFoundException;

final class DocStateChangeHandler
    implements StateChangeListener<Integer>
{
    private boolean actionbarUpdatePosted = false;

    final ShowActivity showActivity;

    DocStateChangeHandler(ShowActivity showActivity)
    {
        this.showActivity = showActivity;
    }

    /**
     * Both helpers defer the dialog call to a posted task instead of touching the dialog inside
     * stateChanged.
     */
    private void postHideAnyProgressDialog()
    {
        showActivity.post(new Runnable() {
            public final void run()
            {
                showActivity.hideAnyProgressDialog();
            }
        });
    }

    private void postShowOpenProgressDialog()
    {
        showActivity.post(new Runnable() {
            public final void run()
            {
                showActivity.showOpenProgressDialog();
            }
        });
    }

    public final void stateChanged(StateChangeEvent<Integer> event)
    {
        int newState = event.getNewState();
        int oldState = event.getOldState();
        // Stays false for any state code not listed below, so unknown codes also turn the progress
        // bar off.
        boolean loading = false;

        switch(newState)
        {
            case -2:
                postHideAnyProgressDialog();
                break;

            case -1:
                postHideAnyProgressDialog();
                // The failure cause is read from the controller's async document, not from the
                // event.
                Throwable error = showActivity.core.getDocumentController().asyncShowDoc.e;

                if (error instanceof OutOfMemoryError)
                {
                    // Show an error if the OutOfMemoryError occurs while loading a document.
                    showActivity.showToastMessage(showActivity.getString(R.string.msg_not_enough_memory));
                }
                else if (error instanceof DRMException)
                {
                    showActivity.showErrorMessage(
                        showActivity.getString(R.string.show_title_app), error.getMessage(), error, showActivity);
                }
                else
                {
                    // FileNotFoundException maps to 1007; any other cause, including a null error,
                    // maps to 1006. That code goes to the failed-open message along with the
                    // document and the filter type of the file path.
                    int errorCode = (error instanceof FileNotFoundException) ? 1007 : 1006;
                    DocumentImportResult result = new DocumentImportResult(false,
                        showActivity.core.getDocumentController().asyncShowDoc.doc,
                        ShowActivity.getDocumentFilterType(showActivity.core.getFilePath()), errorCode, error);
                    showActivity.showFailedOpenMessage(result);
                }
                break;

            // States 1 and 2 show the open progress dialog, while state 3 keeps loading true but
            // hides the dialog.
            case 1:
                loading = true;
                postShowOpenProgressDialog();
                break;
            case 2:
                loading = true;
                postShowOpenProgressDialog();
                break;
            case 3:
                loading = true;
                postHideAnyProgressDialog();
                break;

            case 4:
                loading = false;
                postHideAnyProgressDialog();
                break;

            // Codes 0 and 5 change no dialog; they only clear the loading flag.
            case 0:
            case 5:
                loading = false;
                break;
        }

        // Stored on the activity before the later switches, so the work below and the posted tasks
        // see the updated flag.
        showActivity.isLoading = loading;
        showActivity.setProgressBarIndeterminateVisibility(loading);

        switch(newState)
        {
            case 2:
                // Preferences are applied synchronously on state 2, before the lazy UI setup that
                // is only posted below.
                showActivity.updateWithPreferences();
                break;

            case 4:
                // A save is reported only on a move from 5 into 4; a 4 reached from any other
                // state shows no toast.
                if(5 == oldState)
                {
                    AsyncShowDoc toast = showActivity.core.getDocumentController().asyncShowDoc;
                    Throwable error = toast.e;
                    String message;

                    if(error == null)
                    {
                        String fileName = toast.getFileName();
                        message = showActivity.getString(R.string.msg_saved_to, fileName);
                    }
                    else
                    {
                        error.printStackTrace();
                        message = showActivity.getString(R.string.msg_failed_to_save);
                    }

                    showActivity.showToastMessage(message);

                    // If the activity asked to finish after saving, success finishes it, while a
                    // failure clears the request so the activity stays open.
                    if(showActivity.finishAfterSave)
                    {
                        if(showActivity.core.getDocumentController().asyncShowDoc.e == null)
                        {
                            showActivity.finish();
                        }
                        else
                        {
                            showActivity.finishAfterSave = false;
                        }
                    }
                }
                break;
        }

        switch(newState)
        {
            case 2:
                showActivity.post(new Runnable() {
                    public final void run()
                    {
                        showActivity.lazyInitUI();
                    }
                });
                break;

            case 4:
                // The action bar may be absent, so items are shown only when a manager exists and
                // its items are currently hidden.
                IActionbarManager actionbarManager = showActivity.getActionbarManager();
                if (actionbarManager != null) {
                    if (!actionbarManager.isShowActionbarItems()) {
                        actionbarManager.showActionbarItems();
                    }
                }
                break;
        }

        if(!actionbarUpdatePosted)
        {
            switch(newState)
            {
                case 4:
                    // Posted so the item update runs on the UI thread after the current dispatch;
                    // it shows the items again whenever the action bar exists by then.
                    showActivity.post(new Runnable()
                    {
                        public final void run()
                        {
                            showActivity.updateActionbarItem();
                            IActionbarManager postedManager = showActivity.getActionbarManager();
                            if (postedManager != null) {
                                postedManager.showActionbarItems();
                            }
                        }
                    });
                    break;
            }
        }

        switch(newState)
        {
            case 2:
                // For state 2, this task is posted after the lazyInitUI task and after preferences
                // were already applied directly.
                showActivity.post(new Runnable() {
                    public final void run()
                    {
                        showActivity.getFlowModeManager().onDocumentReady();
                    }
                });
                break;
        }
    }
}
