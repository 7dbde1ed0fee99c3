/*
 * Turns context-menu choices on an online file list into delete, download and properties
 * operations, and reports their progress and outcome through a MessageHandler. Download requests
 * pass from download(item) to the three-argument download. That method picks a local target
 * directory and hands the item to the OnlineService, together with a listener built by the
 * subclass's createDownloadListener. Two inner listener classes receive the service's callbacks.
 * OnlineDeleteListener removes the item from the list view on success, and OnlineDownloadListener
 * drives a one-line progress dialog and holds a wake lock from preparation until the last file
 * finishes, fails or is cancelled. setFileListView must be called before any menu click or list
 * update, because those paths dereference listView.
 */
package com.tf.thinkdroid.manager.online;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.tf.base.Debug;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.MessageHandler;
import com.tf.thinkdroid.manager.FileActionAdapter;
import com.tf.thinkdroid.manager.FileListItem;
import com.tf.thinkdroid.manager.FileListView;
import com.tf.thinkdroid.manager.ManagerEnvironment;
import com.tf.thinkdroid.manager.ManagerPreferences;
import com.tf.thinkdroid.manager.ManagerUtils;
import com.tf.thinkdroid.manager.action.DeleteAction;
import com.tf.thinkdroid.manager.action.event.DeleteEvent;
import com.tf.thinkdroid.manager.action.event.TransferEvent;
import com.tf.thinkdroid.manager.action.online.DownloadAction;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.local.LocalVirtualRoot;

import java.io.File;
import java.text.NumberFormat;

public abstract class OnlineFileActionAdapter extends FileActionAdapter
        implements MenuItem.OnMenuItemClickListener, View.OnClickListener {

    protected Activity activity;
    protected FileListView listView;
    protected MessageHandler msgHandler;
    protected OnlineService onlineService;

    /**
     * Dismissing a progress dialog that carries this listener cancels the action the base adapter
     * is currently running. showProgressDialog attaches it, so cancelling the download dialog
     * reaches the download action.
     */
    DialogInterface.OnCancelListener cancelListener =
                        new DialogInterface.OnCancelListener() {
                            public final void onCancel(DialogInterface dialog) {
                                Log.i(getClass().getSimpleName(), "onCancel : " + dialog);
                                // Nothing is cancelled when no action is current.
                                if (currentAction != null) {
                                    currentAction.cancel();
                                }
                            }
                        };
    
    /**
     * listView is not set here; it stays null until setFileListView is called.
     */
    public OnlineFileActionAdapter(Activity activity, MessageHandler msgHandler,
            OnlineService onlineService) {
        this.activity = activity;
        this.msgHandler = msgHandler;
        this.onlineService = onlineService;
    }


    /**
     * Only builds the intent, with the tag and title in extras named dir_tag and title; the caller
     * is responsible for starting it.
     */
    public static Intent createIntentForOnlineDiectoryChooser(String dirTag, String title) {
        Intent intent;
        intent = new Intent("com.tf.intent.action.CHOOSE_DIRECTORY");
        intent.putExtra("dir_tag", dirTag);
        intent.putExtra("title", title);
        return intent;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.tf.thinkdroid.manager.FileActionAdapter#createDeleteListener(com
     * .tf.thinkdroid.manager.FileListItem)
     */
    @Override
    protected DeleteAction.DeleteListener createDeleteListener(final FileListItem item) {
        return new OnlineDeleteListener(item);
    }

    /**
     * isDirectDownload receives the isExtract argument of download. The download listener uses it
     * to suppress the completion toast.
     */
    protected abstract DownloadAction.DownloadListener createDownloadListener(FileListItem item, boolean isDirectDownload);
    
    /**
     * Picks the target directory from the download-directory preference. With "ask", a local
     * directory chooser is started for result with request code 5, so this call itself downloads
     * nothing. With "specified", the stored directory is used at once. Any other preference value
     * does nothing.
     */
    public final void download(FileListItem item) {
        ManagerPreferences prefs = ManagerPreferences.getInstance(activity);
        String dlDirOption = prefs.getDownloadDirOption();
        String downloadDir = null;

        if (dlDirOption.equals("ask")) { // Ask
            Intent intent;
            intent = ManagerUtils.createIntentForDiectoryChooser("local",
                                            activity.getString(R.string.download_title));
            // Outside debug builds the chooser intent is restricted to this app's own package.
            if (!Debug.isDebug()) {
                intent.setPackage(activity.getPackageName());
            }
            activity.startActivityForResult(intent, 5);
        } else if (dlDirOption.equals("specified")) { // Specified
            downloadDir = prefs.getSpecifiedDownloadDir();
            download(item, downloadDir);
        }
    }
    
    /**
     * A plain download passes isExtract false, so the completion toast is shown.
     */
    public final void download(FileListItem item, String dir) {
        download(item, dir, false);
    }
    
   /**
    * A null directory falls back to the local root's path. If the local root is a
    * LocalVirtualRoot, the download is refused with a failure toast instead.
    */
   public final void download(FileListItem item, String downloadDir, boolean isExtract) {
       if (downloadDir == null) {
           IFile downloadDirIFile = ManagerEnvironment.getLocalRootFile();
           if (downloadDirIFile instanceof LocalVirtualRoot) {
               msgHandler.showToast(R.string.msg_download_failed);
               return;
           } else {
               downloadDir = downloadDirIFile.getPath();
           }
       }

       // The target directory is created if needed before the service writes into it.
       FileUtils.ensureDirectory(downloadDir);
       
       IFile file = item.file;
       onlineService.download(file, downloadDir, createDownloadListener(item, isExtract));
   }       

    /**
     * Shows the not-found message with the file name, then posts the removal and list refresh to
     * the handler so they run on the handler's thread rather than the caller's.
     */
    protected void errorNotFound(final FileListItem item) {
        String msg = String.format(activity.getString(R.string.msg_file_not_found),
                                   item.file.getName());
        msgHandler.showToast(msg);
        msgHandler.post(new Runnable() {
            public final void run() {
                listView.removeItem(item);
                listView.notifyDataSetChanged();
                listView.showEmptyView();
            }
        });
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.view.MenuItem.OnMenuItemClickListener#onMenuItemClick(android
     * .view.MenuItem)
     */
    @SuppressWarnings("unchecked")
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        AdapterView.AdapterContextMenuInfo info;
        info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The clicked row becomes the list's current item before the action runs. This order
        // matters because the delete path reads the item back through getCurrentItem.
        FileListItem currentItem = listView.getItem(info.position);
        listView.setCurrentItem(currentItem);
        
        // Menu ids are 5 for delete, 1 for download and 6 for properties. Other ids are ignored,
        // but the click is still reported as handled by returning true.
        switch (itemId) {
            case 5: // delete
                showConfirmDeleteDialog();
                break;
            case 1: // download
                download(currentItem);
                break;
            case 6: // properties
                showProperties(currentItem);
                break;
            default:
                break;
        }

        return true;
    }

   

    /**
     * Fills the shared progress message from a transfer event and pushes it to the one-line
     * progress dialog.
     */
    protected void setDownloadingDialogMessage(TransferEvent result, 
            MessageHandler.OneLineProgressMsg msg) {
        IFile destFile = result.currentFile;
        // With more than one file, progress counts files. For example, currentFileIndex 3 of
        // totalFileCount 10 gives 0.3, so progress is 30 and the text is a percent string such as
        // 30%.
        if (result.totalFileCount > 1) { // for directory
            float progress = (float) result.currentFileIndex / result.totalFileCount;
            msg.progress = (int) (progress * 100F);
            msg.progressText = 
                NumberFormat.getPercentInstance().format(progress);
        } else {
            // A single file reports bytes against its size. For example, 512 of 2048 bytes gives
            // 0.25, so progress is 25.
            long fileSize = destFile.getSize();
            float percent = (float) result.progress / fileSize;
            msg.progress = (int) (percent * 100F);
            msg.progressText = 
                NumberFormat.getPercentInstance().format(percent);
        }
        msgHandler.updateOneLineProgressDialog(msg);
    }

    public final void setFileListView(FileListView listView) {
        this.listView = listView;
    }
    
    /**
     * With deletion confirmation turned off, the current item is deleted immediately. Otherwise
     * the activity's managed dialog with id 8 is shown instead.
     */
    protected final void showConfirmDeleteDialog() {
        ManagerPreferences prefs = ManagerPreferences.getInstance(activity);
        if (prefs.confirmDeletion() == false) {
            delete(listView.getCurrentItem());
        } else {
            activity.showDialog(8);
        }
    }

    /**
     * Delete callbacks for one list item. The item is fixed at creation, so both failure and
     * success act on the row that was selected.
     */
    public class OnlineDeleteListener implements DeleteAction.DeleteListener {
        protected FileListItem item;

        public OnlineDeleteListener(FileListItem item) {
            this.item = item;
        }

        /**
         * The progress dialog is hidden first on every failure. Reason codes are 6 cancelled, 1
         * connection refused, 404 not found and 2 not logged in; code 2 also logs the service out.
         * Any other code gets the generic failure toast.
         */
        public void deleteFailed(DeleteEvent result, int reason) {
            msgHandler.hideProgressDialog();
            switch (reason) {
            case 6: // cancelled
                msgHandler.showToast(R.string.msg_delete_cancelled);
                break;
            case 1: // connection refused
                msgHandler.showToast(R.string.msg_connection_refused);
                break;
            case 404: // file not found
                errorNotFound(item);
                break;
            case 2: // not logged in
                msgHandler.showToast(R.string.msg_loggedout_from_server);
                onlineService.logout();
                break;
            default:
                msgHandler.showToast(R.string.msg_delete_failed);
                break;
            }
        }

        /**
         * The list changes are posted to the handler, while the dialog and toast calls go straight
         * to the MessageHandler. The cast requires the adapter's activity to be an OnlineActivity;
         * otherwise the posted runnable throws ClassCastException.
         */
        public void deleteFinished(DeleteEvent result) {
            msgHandler.post(new Runnable() {
                public final void run() {
                    listView.removeItem(item);
                    listView.notifyDataSetChanged();
                    // If all the files are deleted, the empty view is shown
                    listView.showEmptyView();
                    ((OnlineActivity) activity).updateTopMenu();
                }
            });
            msgHandler.hideProgressDialog();
            msgHandler.showToast(R.string.msg_delete_completed);
        }

        public final void deleteItem(DeleteEvent result) {
            // FileListView is updated when deleteFinished invoked.
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * com.tf.thinkdroid.manager.action.DeleteAction.DeleteListener#deleteStarted
         * ()
         */
        public final void deleteStarted() {
            msgHandler.showProgressDialog(R.string.msg_delete_processing, null);
        }
    }

    /**
     * Download callbacks for one item. The wake lock acquired in downloadPrepared is released in
     * downloadCancelled, in downloadFailed, or in downloadFinished for the last file, so the lock
     * is held only while a transfer is in progress.
     */
    public class OnlineDownloadListener implements DownloadAction.DownloadListener {
        /**
         * One message object is reused across callbacks, so the values set in downloadStarted
         * carry into downloading.
         */
        private MessageHandler.OneLineProgressMsg msg = new MessageHandler.OneLineProgressMsg();
        private FileListItem item;
        protected boolean isDirectDownload;
        protected PowerManager.WakeLock wakeLock;
        
        /**
         * Creates the wake lock but does not acquire it; the lock is tagged with the runtime class
         * name. isDirectDownload defaults to false, so completion is announced.
         */
        public OnlineDownloadListener(FileListItem item) {
            this.item = item;
            this.isDirectDownload = false;
            wakeLock = AndroidUtils.createWakeLock(activity, this.getClass().getSimpleName());
        }
        
        public OnlineDownloadListener(FileListItem item, boolean isExtract) {
            this.item = item;
            this.isDirectDownload = isExtract;
            wakeLock = AndroidUtils.createWakeLock(activity, this.getClass().getSimpleName());
        }

        /**
         * Cancellation deletes the partly written destination file. The cast assumes the
         * destination IFile is a java.io.File subclass.
         */
        public final void downloadCancelled(TransferEvent result) {
            hideProgressDialog();
            msgHandler.showToast(R.string.msg_download_cancelled);

            // remove the not completed file
            IFile destFile = result.currentDestFile;
            if (destFile != null) {
                File ddFile = (File) destFile;
                if (ddFile.exists()) {
                    ddFile.delete();
                }
            }
            AndroidUtils.releaseWakeLock(wakeLock);
        }

        /**
         * Not logged in (2) also logs out of the service. Every failure removes the partial file
         * and releases the wake lock.
         */
        public final void downloadFailed(TransferEvent result, int reason) {
            hideProgressDialog();
            IFile destFile = result.currentDestFile;
            if (reason == 404) { // file not found
                errorNotFound(item);
            } else if (reason == 1) { // connection refused
                msgHandler.showToast(R.string.msg_connection_refused);
            } else if (reason == 2) { // not logged in
                msgHandler.showToast(R.string.msg_loggedout_from_server);
                onlineService.logout();
            } else {
                msgHandler.showToast(R.string.msg_download_failed);
            }
            if (destFile != null) {
                File downloadedFile = (File) destFile;
                if (downloadedFile.exists()) {
                    downloadedFile.delete();
                }
            }
            AndroidUtils.releaseWakeLock(wakeLock);
        }

        /**
         * Called once per file. Only the call for the last file, where currentFileIndex + 1 equals
         * totalFileCount (for example index 2 of 3, or index 0 of a single file), closes the
         * dialog, reports completion and releases the wake lock. Direct downloads skip the toast.
         */
        public void downloadFinished(TransferEvent result) {
            Log.d("test", "download finish");
            if(result.totalFileCount == result.currentFileIndex + 1 ) {
                hideProgressDialog();
                if(!isDirectDownload) {                    
                    msgHandler.showToast(activity.getString(
                            R.string.msg_download_completed) 
                            + "\n" + result.currentDestFile.getPath());
                }
                AndroidUtils.releaseWakeLock(wakeLock);
            }
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * com.tf.thinkdroid.manager.action.online.DownloadAction.DownloadListener#downloadPrepared
         * ()
         */
        public final void downloadPrepared() {
            // The lock is acquired before the dialog is shown, so the device stays awake from
            // preparation onward.
            AndroidUtils.acquireWakeLock(wakeLock);
            showProgressDialog();
        }

        /**
         * For a directory the bar counts files: index 1 of 5 shows "name (2/5)" with progress 2 of
         * max 5. A single file resets to 0 of 100 with a generic downloading text.
         */
        public void downloadStarted(TransferEvent result) {
            if (item.file.isDirectory()) {
                int totalFileCnt = result.totalFileCount;
                int fileIndex = result.currentFileIndex;
                this.msg.progress = fileIndex + 1;
                this.msg.progressMax = totalFileCnt;
                IFile srcFile = result.currentFile;
                this.msg.progressText = srcFile.getName() + " (" + 
                                        (fileIndex + 1) + "/" + totalFileCnt + ")";
            } else {
                this.msg.progress = 0;
                this.msg.progressMax = 100;
                this.msg.progressText = activity.getString(R.string.msg_downloading);
            }
            msgHandler.updateOneLineProgressDialog(this.msg);
        }

        /**
         * Delegates to the outer adapter, so subclasses can override how file or byte progress is
         * shown.
         */
        public final void downloading(TransferEvent result) {
            OnlineFileActionAdapter.this.setDownloadingDialogMessage(result, this.msg);
        }

        protected void hideProgressDialog() {
            msgHandler.hideOneLineProgressDialog();
        }

        /**
         * The dialog is cancellable and uses cancelListener, so dismissing it cancels the running
         * action.
         */
        protected void showProgressDialog() {
            msgHandler.showOneLineProgressDialog(activity.getString(R.string.download),
                                             null,
                                             item.name,
                                             activity.getString(R.string.msg_download_prepared),
                                             cancelListener, true);
        }
    }
}
