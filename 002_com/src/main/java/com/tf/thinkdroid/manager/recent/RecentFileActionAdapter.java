/*
 * Manages the recent-files list, where only deleting a file and removing its entry are supported:
 * the new-folder, rename, copy and move factories return null, and showProperties does nothing. A
 * delete first goes through checkValidFileItem. A missing file is not deleted; instead its
 * provider row is marked and its list entry is dropped through removeItem. A present file goes to
 * the inherited delete flow, using the LocalDeleteAction and LocalDeleteListener built here. The
 * listener shows and hides msgHandler's progress dialog and updates listView. Call setFileListView
 * before any delete or removal, because both use listView.
 */
package com.tf.thinkdroid.manager.recent;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.util.Log;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.provider.RecentFilesProvider;
import com.tf.thinkdroid.common.util.MediaFileUtils;
import com.tf.thinkdroid.common.util.MessageHandler;
import com.tf.thinkdroid.manager.FileActionAdapter;
import com.tf.thinkdroid.manager.FileListItem;
import com.tf.thinkdroid.manager.FileListView;
import com.tf.thinkdroid.manager.ManagerUtils;
import com.tf.thinkdroid.manager.action.CopyAction;
import com.tf.thinkdroid.manager.action.DeleteAction;
import com.tf.thinkdroid.manager.action.MoveAction;
import com.tf.thinkdroid.manager.action.NewFolderAction;
import com.tf.thinkdroid.manager.action.RenameAction;
import com.tf.thinkdroid.manager.action.event.DeleteEvent;
import com.tf.thinkdroid.manager.action.local.LocalDeleteAction;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.local.LocalFile;

import java.io.File;

public final class RecentFileActionAdapter extends FileActionAdapter {
    /**
     * Supplies the strings for messages and the content resolver used by removeItem.
     */
    Activity activity;
    /**
     * Stays null until setFileListView is called; removeItem and deleteFinished both dereference
     * it.
     */
    FileListView listView;
    MessageHandler msgHandler;
    
    public RecentFileActionAdapter(Activity activity, MessageHandler msgHandler){
        this.activity = activity;
        this.msgHandler = msgHandler;
    }

    public final void setFileListView(FileListView fileList) {
        this.listView = fileList;
    }

    /**
     * Finds the file in the parent directory whose path matches, ignoring case.
     */
    static LocalFile getValidLocalFile(IFile filePath){
        // Returns the directory entry under its on-disk spelling, so a path stored as
        // "/sdcard/doc.docx" matches a file named "Doc.DOCX". The result is null when no entry in
        // the parent matches.
        File parent = new File(filePath.getParentIFile().getPath());
        LocalFile file = null;
        for (File f: parent.listFiles()){
            if (f.getPath().equalsIgnoreCase(filePath.getPath())){
                file = new LocalFile(f.getPath());
                break;
            }
        }
        return file;
    }

    /**
     * Checks that the item's file still exists; removes the item from the recent list if not.
     */
    boolean checkValidFileItem(FileListItem item){
        // The result is false in two cases. With no SD card, nothing else happens and the item
        // stays. With a missing file, the user gets a not-found toast and the entry is removed.
        boolean result = true;
        
        if(!ManagerUtils.isSdPresent()){
            result = false;
        } else {
            // item.file must be a LocalFile here; any other IFile type throws ClassCastException.
            LocalFile file = (LocalFile) item.file;
            if (!file.exists()){
                String msg = String.format(activity.getString(R.string.msg_file_not_found), file.getName());
                msgHandler.showToast(msg);
                // Dropping the stale entry also shows removeItem's success toast, so the user sees
                // two messages.
                removeItem(item);
                result = false;
            }
        }

        return result;
    }

    @Override
    protected final NewFolderAction createNewFolderAction() {
        // Returns null, like the rename, copy and move factories below; only delete gets a real
        // action and listener.
        return null;
    }

    @Override
    protected final NewFolderAction.NewFolderListener createNewFolderListener() {
        return null;
    }

    @Override
    protected final IFile getIFile(String path) {
        // Wraps every path as a LocalFile, the type that the casts in checkValidFileItem and
        // deleteItem expect.
        return new LocalFile(path);
    }

    @Override
    public final void showProperties(FileListItem item) {
        // Not supported for recent files.
    }

    /***************************************************************/
    // Rename
    /***************************************************************/
    @Override
    protected final RenameAction createRenameAction() {
        return null;
    }

    @Override
    protected final RenameAction.RenameListener createRenameListener(FileListItem item) {
        return null;
    }

    /***************************************************************/
    // Copy
    /***************************************************************/
    @Override
    protected final CopyAction createCopyAction() {
        return null;
    }

    @Override
    protected final CopyAction.CopyListener createCopyListener(FileListItem item) {
        return null;
    }

    
    /***************************************************************/
    // Move
    /***************************************************************/
    @Override
    protected final MoveAction createMoveAction() {
        return null;
    }

    @Override
    protected final MoveAction.MoveListener createMoveListener(FileListItem item) {
        return null;
    }

    
    /***************************************************************/
    // Delete
    /***************************************************************/
    @Override
    public final void delete(FileListItem item) {
        // Without an SD card or the file, super.delete is never reached, so no progress dialog
        // appears and nothing is deleted.
        if (checkValidFileItem(item)){
            super.delete(item);
        }
    }
    
    @Override
    protected final DeleteAction createDeleteAction() {
        // Works with the LocalDeleteListener from the next method; that listener casts each
        // reported file to LocalFile.
        return new LocalDeleteAction();
    }

    @Override
    protected final DeleteAction.DeleteListener createDeleteListener(FileListItem listItem) {
        return new LocalDeleteListener(listItem);
    }

    /**
     * Handed to the progress dialog in deleteStarted, so dismissing the dialog cancels the running
     * action. The null check covers a cancel when currentAction is not set.
     */
    final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public final void onCancel(DialogInterface dialog) {
            Log.i(getClass().getSimpleName(), "onCancel : " + dialog);
            if (currentAction != null) {
                currentAction.cancel();
            }
        }
    };
    
    /**
     * Delete Listener 
     */
    private final class LocalDeleteListener implements DeleteAction.DeleteListener{
        /**
         * The row that deleteFinished removes from listView once the whole delete succeeds.
         */
        FileListItem item;
        
        public LocalDeleteListener(FileListItem item){
            this.item = item;
        }

        @Override
        public final void deleteFailed(DeleteEvent ev, int reason) {
            // The progress dialog is hidden before either toast, whatever the reason.
            msgHandler.hideProgressDialog();
            
            switch (reason) {
            // Reason 6 shows the cancelled message; every other reason code falls through to the
            // generic failure message.
            case 6:
                msgHandler.showToast(R.string.msg_delete_cancelled);
                break;
            default:
                msgHandler.showToast(R.string.msg_delete_failed);
                break;
            }
        }

        @Override
        public final void deleteFinished(DeleteEvent ev) {
            // Runnable : remove the item from the list
            msgHandler.post(new Runnable(){
                @Override
                public final void run() {
                    // The list change is queued through msgHandler.post, so it may run after the
                    // dialog is hidden and the toast is shown.
                    listView.removeItem(item);
                    listView.notifyDataSetChanged();
                    listView.showEmptyView();
                }
            });
            
            // update the view
            msgHandler.hideProgressDialog();
            msgHandler.showToast(R.string.msg_delete_completed);
        }

        @Override
        public final void deleteItem(DeleteEvent ev) {
            IFile currentFile = ev.currentFile;
            // Called once for each file the action reports; the reported file must be a LocalFile
            // or the cast throws.
            MediaFileUtils.deleteMediaFile(activity, (LocalFile) currentFile);
        }

        @Override
        public final void deleteStarted() {
            // Passing cancelListener ties a cancel of the dialog to currentAction.cancel().
            msgHandler.showProgressDialog(R.string.msg_processing, cancelListener);
        }
    };

    
    /***************************************************************/
    // RemoveItem
    /***************************************************************/
    public final void removeItem(FileListItem item){
        // A null item is ignored without any toast.
        if (item != null){
            ContentValues newValue = new ContentValues();
            // The provider row is not deleted; its state is set to 2, matched by exact file_path.
            newValue.put("state", Integer.valueOf(2));
            int rowUpdated = activity.getContentResolver().update(RecentFilesProvider.getContentUri(activity),
                    newValue, "file_path=?", new String[]{item.file.getPath()});
            
            // When no row matched, the entry is still removed from the list below and the success
            // toast still appears.
            if (rowUpdated > 0){
                // not need to notify 
            }
            
            //Update to directly change list item
            listView.getAdapter().remove(item);
            listView.notifyDataSetChanged();
            listView.initialize(null);
            
            msgHandler.showToast(R.string.msg_remove_success);
        }
    }
}
