/*
 * Connects the Google online file list's toolbar, context menu and upload service to the shared
 * action framework, and turns each action's callbacks into progress dialogs, toasts and list
 * changes. Every completion handler first brings the file system view's cache into line, then
 * posts its list changes through msgHandler, then hides the progress dialog. Copy, move, rename
 * and new-folder failures share an error-code mapping: 1 means connection refused, 404 means not
 * found, 2 means logged out. Copy and move also map 6 to cancelled. Copy and move destinations are
 * picked by launching the "google" directory chooser for a result.
 */
package com.tf.thinkdroid.manager.online.google;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.Formatter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.tf.base.Debug;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.MediaFileUtils;
import com.tf.thinkdroid.common.util.MessageHandler;
import com.tf.thinkdroid.manager.FileListItem;
import com.tf.thinkdroid.manager.ManagerUtils;
import com.tf.thinkdroid.manager.action.CopyAction;
import com.tf.thinkdroid.manager.action.DeleteAction;
import com.tf.thinkdroid.manager.action.MoveAction;
import com.tf.thinkdroid.manager.action.NewFolderAction;
import com.tf.thinkdroid.manager.action.RenameAction;
import com.tf.thinkdroid.manager.action.event.CopyEvent;
import com.tf.thinkdroid.manager.action.event.DeleteEvent;
import com.tf.thinkdroid.manager.action.event.MoveEvent;
import com.tf.thinkdroid.manager.action.event.NewFolderEvent;
import com.tf.thinkdroid.manager.action.event.RenameEvent;
import com.tf.thinkdroid.manager.action.event.TransferEvent;
import com.tf.thinkdroid.manager.action.online.DownloadAction;
import com.tf.thinkdroid.manager.action.online.UploadAction;
import com.tf.thinkdroid.manager.action.online.google.GoogleDeleteAction;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.online.google.GoogleFile;
import com.tf.thinkdroid.manager.online.OnlineFileActionAdapter;
import com.tf.thinkdroid.manager.online.OnlineFileSystemView;
import com.tf.thinkdroid.manager.online.OnlineService;

import java.io.File;
import java.util.Date;

public final class GoogleOnlineFileActionAdapter extends OnlineFileActionAdapter implements NewFolderAction.NewFolderListener, UploadAction.UploadListener {

	/**
	 * Shared by the download, copy and move progress dialogs: dismissing one of them cancels
	 * whatever action is in currentAction, if any is running.
	 */
	DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            Log.i(getClass().getSimpleName(), "onCancel : " + dialog); //$NON-NLS-1$

            if (currentAction != null) {
                currentAction.cancel();
            }
        }
    };

    /**
     * Registers this adapter as the upload callback on the given service, so that service's
     * uploads report to uploadFinished and the other upload methods below.
     */
    public GoogleOnlineFileActionAdapter(Activity activity, MessageHandler msgHandler, OnlineService onlineService) {
        super(activity, msgHandler, onlineService);
        onlineService.setUploadCallBack(this);
    }

    @Override
    protected DeleteAction.DeleteListener createDeleteListener(FileListItem item) {
        return new GoogleOnlineDeleteListener(item);
    }

    /**
     * isTask is ignored here, so every download gets the same listener type.
     */
    @Override
    protected DownloadAction.DownloadListener createDownloadListener(FileListItem selectedItem, boolean isTask) {
        return new GoogleOnlineDownloadListener(selectedItem);
    }

    /**
     * Left empty, so the download dialog keeps the message it was opened with instead of changing
     * with each transfer event.
     */
    @Override
    protected void setDownloadingDialogMessage(TransferEvent event, MessageHandler.OneLineProgressMsg msg) {
    }

    @Override
    protected DeleteAction createDeleteAction() {
        // The docs service comes from the service registered under "google", not from the
        // onlineService passed to the constructor. The cast throws if that registration is not a
        // GoogleOnlineService.
        return new GoogleDeleteAction(((GoogleOnlineService)OnlineService.getService("google")).getDocsService());
    }

    @Override
    protected NewFolderAction createNewFolderAction() {
        return null;
    }

    @Override
    protected MoveAction createMoveAction() {
        return null;
    }

    @Override
    protected CopyAction createCopyAction() {
        return null;
    }

    @Override
    protected RenameAction createRenameAction() {
        return null;
    }

    @Override
    protected CopyAction.CopyListener createCopyListener(FileListItem file) {
        return new GoogleOnlineCopyListener(file);
    }

    @Override
    protected MoveAction.MoveListener createMoveListener(FileListItem srcFile) {
        return new GoogleOnlineMoveListener(srcFile);
    }

    @Override
    protected RenameAction.RenameListener createRenameListener(FileListItem srcFile) {
        return new GoogleOnlineRenameListener(srcFile);
    }

    @Override
    protected NewFolderAction.NewFolderListener createNewFolderListener() {
        // The adapter itself implements NewFolderListener, so newFolderStarted, newFolderFinished
        // and newFolderFailed below get these callbacks.
        return this;
    }

    @Override
    public void uploadCancelled() {
    }

    @Override
    public void uploadFailed(TransferEvent event, int errCode) {
    }

    @Override
    public void uploadFinished(TransferEvent event) {
        // Of the upload callbacks, only this one does any work, and it stops early when there is
        // no destination file or no list view.
        final IFile destFile = event.currentDestFile;
        if (destFile == null || listView == null) {
            return;
        }

        OnlineFileSystemView fs = (OnlineFileSystemView) listView.getFileSystemView();
        // Drops the uploaded file's cache entry. A row is added only when its parent folder is the
        // directory on screen.
        fs.removeCacheFile(destFile);
        IFile destFolder = destFile.getParentIFile();
        if (listView.currentDir.getPath().equals(destFolder.getPath())) {
            msgHandler.post(new Runnable() {

                @Override
                public void run() {
                    // listView is checked again because this runs later on the handler. The name
                    // check keeps a second row from being added for the same file.
                    if (listView != null && !listView.containsFile(destFile.getName())) {
                        listView.updateFile(destFile);
                        listView.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public void uploadPrepared() {
    }

    @Override
    public void uploadStarted(TransferEvent event) {
    }

    @Override
    public void uploading(TransferEvent event) {
    }

    @Override
    public void showProperties(FileListItem item) {
        // The item's file must be a GoogleFile, or the cast throws.
        GoogleFile IFile = (GoogleFile)item.file;
        final Intent intent = new Intent();
        intent.setAction("com.tf.intent.action.VIEW_PROPERTIES"); //$NON-NLS-1$
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        intent.putExtra("filename", IFile.getName()); //$NON-NLS-1$

        // Folders get no "filesize" extra. Files get a size formatted for the activity's locale.
        if (!IFile.isDirectory()) {
            intent.putExtra("filesize", Formatter.formatFileSize(activity, IFile.getSize())); //$NON-NLS-1$
        }

        long lastModified = IFile.getLastModified();
        // A last-modified value of zero or less is treated as unknown and gets no extra.
        if (lastModified > 0) {
            String date = AndroidUtils.formatDateAndTime(activity, new Date(lastModified));
            intent.putExtra("lastmodified", date); //$NON-NLS-1$
        }

        if (!Debug.isDebug()) {
            // Outside debug mode the intent is limited to this app's package, so only its own
            // properties screen can answer it.
            intent.setPackage(activity.getPackageName());
        }

        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.fileproperties)));
    }

    class GoogleOnlineDownloadListener extends OnlineDownloadListener {

        public GoogleOnlineDownloadListener(FileListItem item) {
            super(item);
        }

        @Override
        public void showProgressDialog() {
            // Opens the dialog with cancelListener, so dismissing it cancels the running download.
            msgHandler.showProgressDialog(R.string.msg_downloading, cancelListener);
        }

        @Override
        public void hideProgressDialog() {
            msgHandler.hideProgressDialog();
        }

        @Override
        public void downloadFinished(TransferEvent event) {
            // The base handling runs first. The destination is then cast to java.io.File and,
            // unless it is a directory, handed to MediaFileUtils.
            super.downloadFinished(event);

            // update Media file
            File file = (File) event.currentDestFile;
            if (file != null && !file.isDirectory()) {
                MediaFileUtils.updateNewMediaFile(activity, file);
            }
        }

        @Override
        public void downloadStarted(TransferEvent event) {
        }
    }

    class GoogleOnlineCopyListener implements CopyAction.CopyListener {

        /**
         * The item being copied is kept so not-found handling and the cache update can refer to
         * its file.
         */
        private FileListItem item;

        public GoogleOnlineCopyListener(FileListItem item) {
            this.item = item;
        }

        @Override
        public void copyCanceled() {
        }

        @Override
        public void copyFailed(CopyEvent event, int errCode) {
            // Error mapping: 1 means connection refused, 404 means not found (which also clears
            // the cache entry), 2 means logged out and ends the session, 6 means cancelled, and
            // any other code is a generic failure. The dialog is hidden in every case.
            if (errCode == 1) {
                msgHandler.showToast(R.string.msg_connection_refused);
            } else if (errCode == 404) {
                errorNotFound(item);
            } else if (errCode == 2) {
                msgHandler.showToast(R.string.msg_loggedout_from_server);
                onlineService.logout();
            } else if (errCode == 6) {
                msgHandler.showToast(R.string.msg_copy_cancelled);
            } else {
                msgHandler.showToast(R.string.msg_copy_failed);
            }

            msgHandler.hideProgressDialog();
        }

        @Override
        public void copyFinished(CopyEvent event) {
            final IFile destFile = event.destFile;
            final IFile destDir = event.destDir;

            OnlineFileSystemView fs = (OnlineFileSystemView) listView.getFileSystemView();
            // Drops the cache entry for the source item's file, not the new copy's.
            fs.removeCacheFile(item.file);

            // The copy gets a row only when its destination is the directory on screen and no row
            // with the same name exists there.
            if (destDir.getPath().equals(listView.currentDir.getPath())) {
                msgHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (!listView.containsFile(destFile.getName())) {
                            listView.updateFile(destFile);
                            listView.notifyDataSetChanged();
                        }
                    }

                });
            }

            msgHandler.hideProgressDialog();
            msgHandler.showToast(R.string.msg_copy_completed);
        }

        @Override
        public void copyItem(CopyEvent event) {

        }

        @Override
        public void copyPrepared() {

        }

        @Override
        public void copyStarted(CopyEvent event) {
            // Opens the dialog with cancelListener, so dismissing it cancels the copy.
            msgHandler.showProgressDialog(R.string.msg_processing, cancelListener);
        }

        @Override
        public void copying(CopyEvent event) {
        }
    }

    class GoogleOnlineDeleteListener extends OnlineDeleteListener {

        public GoogleOnlineDeleteListener(FileListItem item) {
            super(item);
        }

        public void deleteFinished(DeleteEvent event) {
            event.getSrcFile();

            OnlineFileSystemView fs = (OnlineFileSystemView)listView.getFileSystemView();
            // Drops the deleted item's cache entry before the base class finishes the deletion.
            fs.removeCacheFile(item.file);
            super.deleteFinished(event);
        }
    }

    class GoogleOnlineMoveListener implements MoveAction.MoveListener {

        FileListItem item;

        public GoogleOnlineMoveListener(FileListItem item) {
            this.item = item;
        }

        @Override
        public void moveFailed(int errCode) {
            // Uses the same error mapping as copyFailed, but with the move messages.
            if (errCode == 1) {
                msgHandler.showToast(R.string.msg_connection_refused);
            } else if (errCode == 404) {
                errorNotFound(item);
            } else if (errCode == 2) {
                msgHandler.showToast(R.string.msg_loggedout_from_server);
                onlineService.logout();
            } else if(errCode == 6){
                msgHandler.showToast(R.string.msg_move_cancelled);
            } else {
                msgHandler.showToast(R.string.msg_move_failed);
            }

            msgHandler.hideProgressDialog();
        }

        @Override
        public void moveFinished(MoveEvent event) {
            IFile destFile = event.destFile;

            OnlineFileSystemView fs = (OnlineFileSystemView) listView.getFileSystemView();
            // Moves the cache entry from the item's old parent to the destination's parent, so
            // both folders' cached listings stay current.
            fs.removeCacheFileFrom(item.file.getParentIFile(), destFile);
            fs.cacheFile(destFile.getParentIFile(), destFile);

            msgHandler.post(new Runnable() {

                @Override
                public void run() {
                   // Takes the source row out of the list, shows the empty view when needed, and
                   // refreshes the top menu. This requires the activity to be a
                   // GoogleOnlineActivity.
                   listView.removeItem(item);
                   listView.notifyDataSetChanged();
                   listView.showEmptyView();
                   ((GoogleOnlineActivity)activity).updateTopMenu();
                }
            });

            // The dialog is hidden and the toast shown without waiting for the posted list update.
            msgHandler.hideProgressDialog();
            msgHandler.showToast(R.string.msg_move_completed);
        }

        @Override
        public void  movePrepared() {

        }

        @Override
        public void moveStarted() {
            msgHandler.showProgressDialog(R.string.msg_processing, cancelListener);
        }
    }

    class GoogleOnlineRenameListener implements RenameAction.RenameListener {

        private FileListItem item;

        public GoogleOnlineRenameListener(FileListItem item) {
            this.item = item;
        }

        @Override
        public void renameFailed(int errCode) {
            // Redraws the list so the row shows its old name again.
            msgHandler.post(new Runnable() {

                @Override
                public void run() {
                    listView.notifyDataSetChanged();
                }
            });

            // There is no case for code 6 here, so a cancelled rename shows the generic failure
            // toast.
            if (errCode == 1) {
                msgHandler.showToast(R.string.msg_connection_refused);
            } else if (errCode == 404) {
                errorNotFound(item);
            } else if (errCode == 2) {
                msgHandler.showToast(R.string.msg_loggedout_from_server);
                onlineService.logout();
            } else {
                msgHandler.showToast(R.string.msg_rename_failed);
            }

            msgHandler.hideProgressDialog();
        }

        @Override
        public void renameFinished(RenameEvent event) {
            event.getSrcFile();
            String newName = event.renameTo;
            // Renames the existing row object in place instead of reloading it. The posted sort
            // then moves the row to its place under the new name.
            item.name = newName;
            
            msgHandler.post(new Runnable() {
                
                @Override
                public void run() {
                    listView.sort();
                    listView.notifyDataSetChanged();  
                }
            });

            msgHandler.hideProgressDialog();
            msgHandler.showToast(R.string.msg_rename_completed);
        }

        @Override
        public void renameStarted() {
            // Passes no cancel listener, unlike copy and move, so dismissing this dialog does not
            // cancel the rename.
            msgHandler.showProgressDialog(R.string.msg_processing, null);
        }
    }

    @Override
    protected IFile getIFile(String srcFilePath) {
        // Uses the text after the last '/' as the file id, e.g. "/a/b/xyz" gives "xyz". A path
        // with no '/' gives index -1 + 1 = 0, so the whole path is used as the id.
        String id = srcFilePath.substring(srcFilePath.lastIndexOf("/") +1 );  //$NON-NLS-1$

        return GoogleOnlineFileSystemView.getFile(id);
    }

    @Override
    protected void errorNotFound(final FileListItem item) {
        // Besides the base handling, drops the missing file's cache entry so it is not served
        // again.
        super.errorNotFound(item);

        ((OnlineFileSystemView)listView.getFileSystemView()).removeCacheFile(item.file);
    }

    @Override
    public void onClick(View v) {
        // Toolbar handler: the buttons that act on one file do nothing while no item is current.
        // Refresh reloads the current directory through changeDirectory.
        FileListItem item = listView.getCurrentItem();
        Intent intent = null;

        switch (v.getId()) {
        case R.id.top_menu_refresh:
            listView.changeDirectory(listView.currentDir);
            break;
        case R.id.top_menu_download:
            if(item != null) {
                download(item);
            }
            break;
        case R.id.top_menu_new_folder:
            activity.showDialog(6);
            break;
        case R.id.top_menu_rename:
            if(item != null) {
                activity.showDialog(7);
            }
            break;
        case R.id.top_menu_delete:
            if(item != null) {
                showConfirmDeleteDialog();
            }
            break;
        case R.id.top_menu_copy:
            if(item != null) {
                // The toolbar copy and move pick a destination with the "google" online chooser,
                // as the context menu below does. Request codes are 3 for
                // copy and 2 for move.
                intent = createIntentForOnlineDiectoryChooser("google", activity.getString(R.string.copy_title)); //$NON-NLS-1$
                if (!Debug.isDebug()) {
                    intent.setPackage(activity.getPackageName());
                }
                activity.startActivityForResult(intent, 3);
            }
            break;
        case R.id.top_menu_move:
            if(item != null) {
                intent = createIntentForOnlineDiectoryChooser("google", activity.getString(R.string.move_title)); //$NON-NLS-1$
                if (!Debug.isDebug()) {
                    intent.setPackage(activity.getPackageName());
                }
                activity.startActivityForResult(intent, 2);
            }
            break;
        case R.id.top_menu_sort:
            activity.showDialog(1);
            break;
        }

    }

    @Override
    public void newFolderFailed(int errCode) {
        // Only connection refusal (code 1) gets its own message. Every other code shows the
        // generic new-folder failure.
        if(errCode == 1){
            msgHandler.showToast(R.string.msg_connection_refused);
        } else {
            msgHandler.showToast(R.string.msg_newfolder_failed);
        }

        msgHandler.hideProgressDialog();
    }

    @Override
    public void newFolderFinished(NewFolderEvent event) {
        // The folder is added to the list on every call, with no check of current directory or
        // duplicate name, unlike the upload and copy paths. The event's folder must be a
        // GoogleFile.
        final GoogleFile newFolder = (GoogleFile) event.newFolder;

        msgHandler.post(new Runnable() {

            @Override
            public void run() {
                // add new folder to current folder
                listView.updateFile(newFolder);

                listView.notifyDataSetChanged();
            }
        });

        msgHandler.hideProgressDialog();
        msgHandler.showToast(R.string.msg_newfolder_completed);
    }

    @Override
    public void newFolderStarted() {
        // As with rename, no cancel listener is passed.
        msgHandler.showProgressDialog(R.string.msg_processing, null);
    }


    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The long-pressed row is made the current item first, so the dialogs and chooser results
        // that follow act on that row.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();
        int pos = menuInfo.position;

        FileListItem item = listView.getItem(pos);
        listView.setCurrentItem(item);

        Intent intent = null;

        switch (menuItem.getItemId()) {
        case 2:
            activity.showDialog(7);
            break;

        case 3:
            // Context-menu id 3 starts a move, using request code 2.
            intent = createIntentForOnlineDiectoryChooser("google", activity.getString(R.string.move_title));  //$NON-NLS-1$
            if (!Debug.isDebug()) {
                intent.setPackage(activity.getPackageName());
            }
            activity.startActivityForResult(intent, 2);
            break;

        case 4:
            // Context-menu id 4 starts a copy, using request code 3.
            intent = createIntentForOnlineDiectoryChooser("google", activity.getString(R.string.copy_title)); //$NON-NLS-1$
            if (!Debug.isDebug()) {
                intent.setPackage(activity.getPackageName());
            }
            activity.startActivityForResult(intent, 3);
            break;
        default:
            break;
        }

        // Every menu id, handled or not, is then passed to the base class, and its result is
        // returned.
        return super.onMenuItemClick(menuItem);
    }
}
