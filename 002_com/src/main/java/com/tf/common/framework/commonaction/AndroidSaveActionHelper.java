/*
 * Supplies the Android side of the shared save flow. Save As launches an activity instead of
 * returning a path: requestFilePath always returns null, and the chosen path comes back through
 * the activity result under getSaveAsActionID(). Password-protected documents first show a warning
 * dialog. After a save, the DRM hook can replace the written file with a DRM-wrapped version by
 * renaming it. Locking, splash and applet notifications are left as no-ops that report success.
 */
package com.tf.common.framework.commonaction;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.tf.common.api.IDocumentBaseApplication;
import com.tf.common.drm.DRMException;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.context.TFOContext;
import com.tf.io.XFile;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.dialog.SaveAsRadioItem;
import com.tf.thinkdroid.common.drm.ThinkdroidDRMHandler;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.common.widget.IActionbarManager;
import com.seltatec.document.DocumentExportResult;

import java.io.File;

/**
 * The helper class for common save action.
 */
public class AndroidSaveActionHelper extends SaveActionHelper {
    
    /** The debug log tag. */
    private static final String TAG = "action.save";

    /**
     * Same action-bar refresh as on open, posted to the activity's handler. A null title becomes
     * "", and out-of-memory mode switches the bar to limited mode. This version has no
     * NullPointerException guard.
     */
    @Override
    protected void updateWindowTitle(IDocumentBaseApplication docBaseApp, final String title) {
        final TFActivity activity = (TFActivity) docBaseApp;
        activity.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    IActionbarManager actionbarManager = activity.getActionbarManager();
                    if (actionbarManager != null) {                            
                        if (title != null) {
                            actionbarManager.setActionbarTitle(title);                             
                        } else {
                            actionbarManager.setActionbarTitle("");
                        }
                        
                        actionbarManager.setActionbarTitleVisibility(activity.getOrientation());
                        
                        if (TFOContext.getContext().getModuleContext(
                                activity.getType()).isOutOfMemoryMode()) {
                            actionbarManager.setLimitedMode(true);
                        }
                        
                        actionbarManager.invalidate();
                    }
                }
            });   
    }

    /**
     * Starts the 'Save As' activity. The chosen path is delivered through the activity result.
     */
    @Override
    protected String[] requestFilePath(IDocumentBaseApplication documentApplication,
            DocumentContext context, String filterDesc) {
        // Builds the proposed target path and launches the Save As activity; the null return means
        // the caller must wait for the activity result.
        TFActivity activity = (TFActivity) documentApplication;
        SaveActionDelegator actionDelegator = getActionDelegator(documentApplication.getType());
        // if the document is encrypted, call 'Save As Action' to avoid lost it's password.
        boolean isPasswordProtected = (context.getPassword() != null);
        boolean isNewFile = context.isNewFile();
        boolean isTemplateFile = context.isTemplateFile();
        boolean isOnline = context.isOnlineFile();
        String fileName;
        fileName = context.getFilePath();
        // Only new documents ask the type's save delegator for a default name; other documents
        // start with null and use the context's document name below.
        String name = (isNewFile) ? actionDelegator.getDefaultDocumentName(documentApplication, context).trim() : null;

        // If the document name is null or empty, use the orig document name.
        if (name == null || name.equals("")) {
            name = context.getDocumentName();
        }
        boolean isCacheFile;
        // New, online and template documents always count as cache files. Otherwise the path
        // counts as cached when it begins with the shared cache root or this activity's own cache
        // directory, and a null path counts as not cached.
        if (isNewFile || isOnline || isTemplateFile) {
            isCacheFile = true;
        } else if (fileName != null){
            isCacheFile = fileName.startsWith(FileUtils.getCacheRootDir()) ||
                          fileName.startsWith(activity.getCacheDir().getAbsolutePath());
        } else {
            // no file path to check.
            isCacheFile = false;
        }
        if (isCacheFile) {
            // Cached documents get a path in the user's home folder on external storage instead of
            // their cache location. For instance, if getExtDir() gave "/mnt/sdcard", getHomeDir()
            // gave "/Documents" and the name were "Report", the proposal would be
            // "/mnt/sdcard/Documents/Report".
            fileName = FileUtils.getExtDir() + FileUtils.getHomeDir() + "/" + name;
        }

        SaveAsRadioItem[] items = activity.getSaveAsRadioItems();
        int filterIndex = activity.selectFilterType();
        Intent intent = IntentUtils.createForSaveAs(activity, new XFile(fileName).getAbsolutePath(),
                filterIndex, items, activity.getType(), filterDesc);
        
        // Password-protected documents first show the lost-password warning, and Save As starts
        // only when the user confirms it. Other documents start Save As at once.
        if (isPasswordProtected) {
            String message = activity.getString(R.string.msg_lost_password);                
            showAlertAndStartActivity(activity, message, intent);
        } else {
            activity.startActivityForResult(intent, activity.getSaveAsActionID());
        }
        return null;
    }
    
    /**
     * Builds and shows the dialog on the activity's handler thread. OK starts the intent for a
     * result under the Save As request ID, or only dismisses when the intent is null, and Cancel
     * always just dismisses.
     */
    private final void showAlertAndStartActivity(final TFActivity activity, final String msg, final Intent intent) {
        activity.getHandler().post(new Runnable() {
                public void run() {
                    AlertDialog dialog = new AlertDialog.Builder(activity).create();
                    dialog.setMessage(msg);
                    DialogInterface.OnClickListener listener = (intent==null)?null:new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    activity.startActivityForResult(intent, activity.getSaveAsActionID());
                                }
                            };
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.ok), listener);
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.cancel), (DialogInterface.OnClickListener)null);
                    dialog.show();
                }
            });
    }

    /**
     * Reports that the lock was acquired without locking anything, so the save flow always
     * continues.
     */
    @Override
    protected boolean lock(IDocumentBaseApplication documentApplication, XFile file) {
        // do nothing, Can't lock the file.
        return true;
    }

    @Override
    protected void releaseLock(IDocumentBaseApplication documentApplication, XFile file) {
        // do nothing, Can't lock the file.
    }

    /**
     * Applies DRM to the saved file when a DRM handler exists and its agent is activated;
     * otherwise the file is returned unchanged.
     */
    @Override
    protected XFile applyDrmFile(IDocumentBaseApplication documentApplication,
            DocumentContext context, XFile file) throws DRMException {

        // set DRM file.
        ThinkdroidDRMHandler handler = ThinkdroidDRMHandler.getInstance();

        if (handler != null && handler.isAgentActivated()) {
            File target = new File(file.getAbsolutePath());
            File parent = new File(file.getParent());
            // The plain copy is renamed within the same directory, for example "/sdcard/a.docx"
            // becomes "/sdcard/a.docx.nonDrmFile", and the handler then writes the DRM version
            // back to the original path.
            File nonDRMFile = new File(parent, file.getName() + ".nonDrmFile");
            
            // rename to apply algorithm. algorithm require document as .nonDrmFile before encoding.
            boolean isRenamed = target.renameTo(nonDRMFile);
            // If the rename fails, no DRM is applied and the original XFile is returned.
            if (isRenamed == true) {
                handler.applyDRMFile(nonDRMFile, target);
                file = new XFile(target.getAbsolutePath());
            }
        }

        return file;
    }

    /**
     * Splash display and applet notification have no Android behaviour, so these three hooks leave
     * the save flow unaffected.
     */
    @Override
    protected void showSplash(IDocumentBaseApplication docBaseApp, String name, String text, int type, boolean flag, boolean option) {
        // do nothing.
    }

    @Override
    protected void hideSplash(IDocumentBaseApplication docBaseApp, String name, String text, int type, boolean flag, boolean option) {
        // do nothing.
    }

    @Override
    protected void notifyToApplet(IDocumentBaseApplication docBaseApp, DocumentExportResult exportResult) {
        /* do nothing */        
    }

}
