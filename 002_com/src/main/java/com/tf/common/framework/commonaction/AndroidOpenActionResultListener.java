/*
 * Turns document-import outcomes into Android UI effects for an activity, filling in the hooks
 * that OpenActionResultListener.processed() calls in a fixed order. Numeric result codes become
 * localized strings from the app's resources. A thumbnail is saved only for plain local files.
 * Title updates and closing after a failed import are posted to the activity's handler, so they
 * run on that handler's thread rather than the importing one. Every hook casts the document base
 * application to TFActivity, so the application passed to the constructor must be such an
 * activity.
 */
package com.tf.common.framework.commonaction;

import android.net.Uri;
import android.util.Log;

import com.tf.common.api.IDocument;
import com.tf.common.api.IDocumentBaseApplication;
import com.tf.common.drm.DRMException;
import com.tf.common.drm.IDRMFileSpi;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.context.TFOContext;
import com.tf.common.framework.documentloader.DocumentImportResult;
import com.tf.io.XFile;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.drm.ThinkdroidDRMHandler;
import com.tf.thinkdroid.common.util.ThumbnailUtils;
import com.tf.thinkdroid.common.widget.IActionbarManager;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileRoBinary;

import java.io.File;
import java.io.IOException;

/**
 * This class is a class for document import action of common.<br>
 */
public final class AndroidOpenActionResultListener extends OpenActionResultListener {

    /**
     * Constructor
     * 
     * @param docBaseApp The doc base app.
     */
    public AndroidOpenActionResultListener(IDocumentBaseApplication docBaseApp) {
        super(docBaseApp);
    }

    /**
     * Resolves the session's backing file to a canonical path string. The binary must be a
     * FileRoBinary or the cast throws ClassCastException. On IOException the trace is printed and
     * null is returned, so callers can receive null.
     */
    private static String getFilePath(DocumentSession session) {
        FileRoBinary fileBinary = (FileRoBinary) session.getBinary();
        File file = fileBinary.getFile();
        // The file is written as a URI string and then decoded, so percent-escapes such as "%20"
        // become plain characters before XFile sees the path.
        String filePath = Uri.fromFile(file).toString();
        
        filePath = Uri.decode(filePath);

        XFile xfile = new XFile(filePath);
        String ret = null;
        try {
            ret = xfile.getCanonicalPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;

    }

    @Override
    protected void decreaseDRMCount(final DocumentImportResult result) {
        // Only successful imports are examined; a failed result returns without touching the
        // session.
        if (result.successed) {
            DocumentContext docContext = DocumentContext.getContext(result.document);
            DocumentSession session = docContext.getDocumentSession();

            ThinkdroidDRMHandler handler = ThinkdroidDRMHandler.getInstance();
            // The path is resolved before the handler null check, so a session whose binary is not
            // a FileRoBinary fails here even when no DRM handler exists.
            String filePath = getFilePath(session);
            if (null == handler) {
                return;
            }

            // Leaves early unless the DRM agent is installed and the file at the path is a DRM
            // file.
            if (handler.isAgentInstalled((TFActivity) docBaseApp) == false || handler.isDRMFile(filePath) == false) {
                return;
            }

            try {
                // Builds the handler's DRM file object for the path; any DRMException is rethrown
                // unchanged, and because processed() calls this hook first, the exception skips
                // all later import handling.
                IDRMFileSpi drmFileSpi = handler.createDRMFile(filePath).drmFileSpi;
            } catch (DRMException e) {
                throw e;
            }
        }

    }

    /**
     * Maps the import result code to a localized message, falling back to the generic open-failure
     * text. For example, 1002 gives msg_invalid_format and 1012 gives password_Incorrect; a code
     * in neither list, such as 1011, gets msg_failed_to_open.
     */
    @Override
    protected String getWarningMessage(IDocumentBaseApplication docBaseApp, final DocumentImportResult result,
            String docTitle) {

        String msg = "";
        final int resultCode = result.resultCode;
        TFActivity actWeakReference = (TFActivity) docBaseApp;

        if (resultCode == 1003) {
            msg = actWeakReference.getString(R.string.msg_invalid_version);
        } else if (resultCode == 1001 || resultCode == 1002) {
            msg = actWeakReference.getString(R.string.msg_invalid_format);
        } else if (resultCode == 1004) {
            msg = actWeakReference.getString(R.string.msg_encryped_file);
        } else if (resultCode == 1005
                || resultCode == 1006
                || resultCode == 1009
                || resultCode == 1010
                || resultCode == 3001
                || resultCode == 3002
                || resultCode == 3003
                || resultCode == 5000
                || resultCode == 10000) {
            msg = actWeakReference.getString(R.string.msg_failed_to_open);
        } else if (resultCode == 1007) {
            // Only the file-not-found text is formatted, with the document name read from the
            // result document's context filling its placeholder.
            String fileName = DocumentContext.getContext(result.document).getDocumentName();
            msg = String.format(actWeakReference.getString(R.string.msg_file_not_found), fileName);
        } else if (resultCode == 1008) {
            msg = actWeakReference.getString(R.string.msg_canceled_to_open);
        } else if (resultCode == 1012) {
            msg = actWeakReference.getString(R.string.password_Incorrect);
        } else {
            msg = actWeakReference.getString(R.string.msg_failed_to_open);
        }

        return msg;
    }

    /**
     * Saves a thumbnail only for a local file that is not DRM, not new, not a template and has no
     * password. The same check runs after both successful and failed imports.
     */
    @Override
    protected void updateThumbnail(IDocumentBaseApplication docBaseApp) {
        // update thumbnail.
        final IDocument document = docBaseApp.getDocument();
        final DocumentContext context = DocumentContext.getContext(document);
        if (!context.isOnlineFile() && !context.isDRMFile() && !context.isNewFile() && !context.isTemplateFile()
                && context.getPassword() == null) {
            ThumbnailUtils.saveThumbnail((TFActivity) docBaseApp);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void closeWindonOnImportFail(final IDocumentBaseApplication docBaseApp,
            final DocumentImportResult result, final String message) {

        final TFActivity activity = (TFActivity) docBaseApp;
        // The finish call is posted to the activity's handler, so it runs later on that handler's
        // thread and not inside processed().
        activity.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        activity.finishWithOpenErrorMessage(result, null, message);                            
                    } catch (NullPointerException e) {
                        // A NullPointerException thrown while finishing is only logged under the
                        // "TFM" tag, so the import flow never sees it.
                        Log.e("TFM", "closeWindonOnImportFail() : activity is null\n" + e.getMessage(), e.getCause());
                    }
                }
            });
    }

    /**
     * Posts a refresh of the action bar. A null title shows as an empty string, the title's
     * visibility follows the current orientation, and the bar is set to limited mode when the
     * module for this activity type reports out-of-memory mode. It is never switched back to full
     * mode here.
     */
    @Override
    protected void updateWindowTitle(final String title) {
        final TFActivity activity = (TFActivity) docBaseApp;
        activity.getHandler().post(new Runnable() {
                public void run() {
                    try {                        
                        IActionbarManager actionbarManager = activity.getActionbarManager();
                        if (actionbarManager != null) {                            
                            if (title != null) {
                                actionbarManager.setActionbarTitle(title);                             
                            } else {
                                actionbarManager.setActionbarTitle("");
                            }
                            
                            actionbarManager.setActionbarTitleVisibility(activity.getOrientation());
                            
                            if (TFOContext.getContext().getModuleContext(activity.getType()).isOutOfMemoryMode()) {
                                actionbarManager.setLimitedMode(true);
                            }
                            
                            // Redraws the action bar so the new title, visibility and mode are
                            // shown together.
                            actionbarManager.invalidate();
                        }
                    } catch (NullPointerException e) {                        
                        // Builds a diagnostic naming which of the activity, the TFOContext and the
                        // module context were null when the NullPointerException occurred.
                        String message = "activity == null : " + (activity == null);
                        message += "\ntfoContext == null : " + (TFOContext.getContext() == null);
                        if (activity != null && TFOContext.getContext() != null) {
                            message += "\nmoduleContext == null : " + TFOContext.getContext().getModuleContext(activity.getType());
                        }
                        
                        Log.e("TFM", message + "\n" + e.getMessage(), e.getCause());
                    }
                }
            });
    }

}
