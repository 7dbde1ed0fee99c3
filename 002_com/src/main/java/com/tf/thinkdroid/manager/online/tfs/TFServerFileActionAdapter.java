/*
 * Handles file actions for the remote file list. It builds the server-specific rename, move, copy,
 * delete, new-folder and download actions, and supplies listeners that turn each outcome into
 * progress dialogs, toasts, OnlineFileSystemView cache updates and list refreshes. Commands arrive
 * from the top menu (onClick) and the context menu (onMenuItemClick), which open dialogs or
 * directory choosers; the chosen destination comes back to copy or move, which check it before
 * deferring to the base class. The adapter also acts as the new-folder and upload listener, opens
 * a downloaded file once setFileInfo has marked it, shows file properties and publishes a file to
 * e-mail addresses on a background thread.
 */
package com.tf.thinkdroid.manager.online.tfs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import com.tf.thinkdroid.common.util.MimeTypeMapper;
import com.tf.thinkdroid.common.util.ProductUtils;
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
import com.tf.thinkdroid.manager.action.online.tfs.TFServerCopyAction;
import com.tf.thinkdroid.manager.action.online.tfs.TFServerDeleteAction;
import com.tf.thinkdroid.manager.action.online.tfs.TFServerMoveAction;
import com.tf.thinkdroid.manager.action.online.tfs.TFServerNewFolderAction;
import com.tf.thinkdroid.manager.action.online.tfs.TFServerPublishAction;
import com.tf.thinkdroid.manager.action.online.tfs.TFServerRenameAction;
import com.tf.thinkdroid.manager.activity.ShareActivity;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.local.LocalFile;
import com.tf.thinkdroid.manager.file.online.tfs.TFServerFile;
import com.tf.thinkdroid.manager.online.OnlineFileActionAdapter;
import com.tf.thinkdroid.manager.online.OnlineFileSystemView;
import com.tf.thinkdroid.manager.online.OnlineService;
import com.tf.thinkdroid.manager.online.tfs.util.TFServerLogin;
import com.tf.thinkdroid.manager.upload.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements both listener interfaces itself, so createNewFolderListener returns this adapter and
 * the constructor registers it as the service's upload callback.
 */
public final class TFServerFileActionAdapter extends OnlineFileActionAdapter 
	implements NewFolderAction.NewFolderListener, UploadAction.UploadListener {
    
    /**
     * Set only by setFileInfo; while false, openFile returns at once and a finished direct
     * download is not opened.
     */
    protected boolean isOnlineFile;   
    /**
     * List entry whose downloaded copy openFile launches; its file supplies the name, parent path
     * and directory flag put on the intent.
     */
    private FileListItem item;
    /**
     * Local path of the downloaded copy, set by setFileInfo and replaced by the download listener
     * before openFile runs; openFile derives the extension and URI from it.
     */
    private String path;
    private TFServerLogin login;
    private String action;
    
    public TFServerFileActionAdapter(Activity activity, MessageHandler msgHandler, OnlineService onlineService) {
        super(activity, msgHandler, onlineService);
        // Registers this adapter with the service so upload results reach the Upload Listener
        // methods below.
        onlineService.setUploadCallBack(this);
    }

    /**
     * Given to the move and copy progress dialogs, so dismissing them cancels the running action
     * in currentAction; the rename, new-folder and publish dialogs pass null and cannot be
     * cancelled this way.
     */
    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public final void onCancel(DialogInterface dialog) {
            Log.i(getClass().getSimpleName(), "onCancel : " + dialog);
            // currentAction may be null when no action is running, in which case the cancel is
            // skipped.
            if (currentAction != null) {
                currentAction.cancel();
            }
        }
    };
    
    /////////////////////////////////////////////////////////////
    ////////////////  Listener for Online Action  ///////////////
    /////////////////////////////////////////////////////////////
    
    //////////////////  Rename ////////////////// 
    final class TFServerRenameListener implements RenameAction.RenameListener {
        /**
         * Entry being renamed; renameFinished writes the new name to it and renameFailed passes it
         * to errorNotFound.
         */
        private FileListItem item;

        public TFServerRenameListener(FileListItem item) {
            this.item = item;
        }

        @Override
        public final void renameStarted() {
            msgHandler.showProgressDialog(R.string.msg_processing, null);
        }

        @Override
        public final void renameFinished(RenameEvent event) {
            TFServerFile renamedFile = (TFServerFile)event.getSrcFile();
            String toName = event.renameTo;
            
            // update to renamed name.
            renamedFile.setName(toName);
            // The path keeps everything up to and including the last slash and appends the new
            // name: "/docs/a.txt" renamed to "b.txt" gives "/docs/b.txt". With no slash, lastIndex
            // is -1 and the path becomes just the new name.
            int lastIndex = renamedFile.getPath().lastIndexOf("/");
            renamedFile.setPath(renamedFile.getPath().subSequence(0, lastIndex+1) + toName);
            item.name = toName;
            
            // Sorting runs after the name change so the entry moves to its new position; list
            // changes are posted through msgHandler rather than run directly in the callback.
            msgHandler.post(new Runnable() {
                public void run() {
                    listView.sort();
                    listView.notifyDataSetChanged();
                }
            });

            msgHandler.hideProgressDialog();
            msgHandler.showToast(R.string.msg_rename_completed);
        }

        @Override
        public final void renameFailed(int errorCode) {
            // The list is redrawn on failure too, from the item's unchanged name.
            msgHandler.post(new Runnable() {
                public void run() {
                    listView.notifyDataSetChanged();
                }
            });

            // Codes map to toasts. 1 is connection refused, 404 removes the missing item via
            // errorNotFound, and 2 shows the logged-out message and logs the service out. 972 and
            // 910 have their own messages, and every other code falls to the generic rename-failed
            // toast.
            if (errorCode == 1) {
                msgHandler.showToast(R.string.msg_connection_refused);

            } else if (errorCode == 404) {
                errorNotFound(item); 

            } else if (errorCode == 2) {
                msgHandler.showToast(R.string.msg_loggedout_from_server);
                onlineService.logout();

            } else if (errorCode == 972) {
                msgHandler.showToast(R.string.msg_disable_to_modify_item_briefcase);

            } else if (errorCode == 910) {
                msgHandler.showToast(R.string.msg_illegal_chars);    

            } else {
                msgHandler.showToast(R.string.msg_rename_failed);
            }

            msgHandler.hideProgressDialog();
        }
    }

    //////////////////  Move  ////////////////// 
    final class TFServerMoveListener implements MoveAction.MoveListener {
        FileListItem item;

        public TFServerMoveListener(FileListItem item) {
            this.item = item;
        }

        @Override
        public final void movePrepared() {
            // do nothing
        }

        @Override
        public final void moveStarted() {
            msgHandler.showProgressDialog(R.string.msg_processing, cancelListener);
        }

        @Override
        public final void moveFinished(MoveEvent event) {
            final IFile destFile = event.destFile;
            
            // Modify Cache.
            OnlineFileSystemView fileSystemView = (OnlineFileSystemView)listView.getFileSystemView();
            // The file is removed from the old parent's cache entry and cached under the
            // destination's parent, so later listings of either directory match the server without
            // a reload.
            fileSystemView.removeCacheFileFrom(item.file.getParentIFile(), destFile);
            fileSystemView.cacheFile(destFile.getParentIFile(), destFile);

            // Remove an item in listView
            msgHandler.post(new Runnable() {
                // The moved item always leaves the current list, because move rejects the same
                // directory. showEmptyView covers the case where it was the last entry, and the
                // top menu is refreshed to match the changed list.
                public void run() {
                    listView.removeItem(item);
                    listView.notifyDataSetChanged();
                    listView.showEmptyView();

                    // UPDATE top menu
                    TFServerActivity activity = (TFServerActivity)TFServerFileActionAdapter.this.activity;
                    activity.updateTopMenu();
                }
            });
            
            msgHandler.hideProgressDialog();
            msgHandler.showToast(R.string.msg_move_completed);
        }

        @Override
        public final void moveFailed(int errorCode) {
            // Same mapping as rename for 1, 404 and 2. Code 6 shows the move-cancelled toast, and
            // every other code shows a generic move failure.
            if (errorCode == 1) {
                msgHandler.showToast(R.string.msg_connection_refused);
            } else if (errorCode == 404) {
                errorNotFound(item);
            } else if (errorCode == 2) {
                msgHandler.showToast(R.string.msg_loggedout_from_server);
                onlineService.logout();
            } else if (errorCode == 6) {
                msgHandler.showToast(R.string.msg_move_cancelled);
            } else {
                msgHandler.showToast(R.string.msg_move_failed);
            }

            msgHandler.hideProgressDialog();
        }
    }

    //////////////////  Copy  ////////////////// 
    final class TFServerCopyListener implements CopyAction.CopyListener {
        private FileListItem item;

        public TFServerCopyListener(FileListItem item) {
            this.item = item;
        }

        @Override
        public final void copyPrepared() {
            // do nothing
        }

        @Override
        public final void copyStarted(CopyEvent event) {
            msgHandler.showProgressDialog(R.string.msg_processing, cancelListener);
        }

        @Override
        public final void copying(CopyEvent event) {
            // do nothing
        }

        @Override
        public final void copyItem(CopyEvent event) {
            // do nothing
        }

        @Override
        public final void copyFinished(CopyEvent event) {
            final IFile destFile = event.destFile;
            IFile destDir = event.destDir;
            // Modify Cache.
            OnlineFileSystemView fileSystemView = (OnlineFileSystemView)listView.getFileSystemView();
            // The copy is cached under its parent whatever directory is on screen, so it appears
            // when that directory is opened later.
            fileSystemView.cacheFile(destFile.getParentIFile(), destFile);

            // The list changes only when the copy landed in the directory currently shown. The
            // name check inside the posted task keeps a file already listed under that name from
            // getting a second entry.
            if (destDir.getPath().equals(listView.currentDir.getPath())) {
                msgHandler.post(new Runnable() {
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
        public final void copyFailed(CopyEvent event, int errorCode) {
            // Same mapping as move, with 6 reported as cancelled. The code 0 that copy() passes
            // for a missing destination ends in the generic copy-failed toast.
            if (errorCode == 1) {
                msgHandler.showToast(R.string.msg_connection_refused);

            } else if (errorCode == 404) {
                errorNotFound(item);

            } else if (errorCode == 2) {
                msgHandler.showToast(R.string.msg_loggedout_from_server);
                onlineService.logout();

            } else if (errorCode == 6) {
                msgHandler.showToast(R.string.msg_copy_cancelled);

            } else {
                msgHandler.showToast(R.string.msg_copy_failed);
            }

            msgHandler.hideProgressDialog();
        }

        @Override
        public final void copyCanceled() {
        }
    }

    //////////////////  Delete  ////////////////// 
    final class TFServerDeleteListener extends OnlineFileActionAdapter.OnlineDeleteListener {
        public TFServerDeleteListener(FileListItem item) {
            super(item);
        }

        @Override
        public final void deleteFinished(DeleteEvent event) {            
            // The deleted file's cache entry is dropped before the base listener updates the list,
            // so a later visit to the parent directory does not list it from the cache.
            IFile srcFile = event.getSrcFile();
            OnlineFileSystemView fileSystemView = (OnlineFileSystemView)listView.getFileSystemView();
            fileSystemView.removeCacheFile(srcFile);
            
            super.deleteFinished(event);
        }

        @Override
        public final void deleteFailed(DeleteEvent event, int errorCode) {
            // Hides the dialog and adds the toast specific to 972, then leaves the rest of the
            // failure handling to the base listener.
            msgHandler.hideProgressDialog();
            if (errorCode == 972) {
                msgHandler.showToast(R.string.msg_disable_to_modify_item_briefcase);                
            }
            
            super.deleteFailed(event, errorCode);
        }
    }

    //////////////////  Download  ////////////////// 
    final class TFOnlineDownloadListener extends OnlineFileActionAdapter.OnlineDownloadListener {

        public TFOnlineDownloadListener(FileListItem fileListItem, boolean isDirectDownload) {
            super(fileListItem, isDirectDownload);
        }
        
        @Override
        public final void downloadFinished(TransferEvent event) {
            // The base listener runs first; the steps below use the destination it reports in
            // currentDestFile.
            super.downloadFinished(event);
            File destFile = (File)event.currentDestFile;
            if (destFile != null) {
                // Directories are skipped; a downloaded file is registered through
                // MediaFileUtils.updateNewMediaFile.
                if (!destFile.isDirectory()) {
                    MediaFileUtils.updateNewMediaFile(activity, destFile);
                }

                /* Open the downloaded file directly when requested. */
                if (isOnlineFile && isDirectDownload) { 
                    // path must be replaced before openFile runs, because openFile reads the
                    // extension and URI from it; isOnlineFile is true only after setFileInfo.
                    path = destFile.getPath();
                    openFile();
                }
            }
        }
    }

    /////////////////////////////////////////////////////////////
    ////////////////  Listener for Online Action   //////////////
    /////////////////////////////////////////////////////////////    

    @Override
    protected final void errorNotFound(FileListItem item) {
        // After the base handling, the missing file is also removed from the cache so it is not
        // listed again from stale data.
        super.errorNotFound(item);
        OnlineFileSystemView fileSystemView = (OnlineFileSystemView)listView.getFileSystemView();
        fileSystemView.removeCacheFile(item.file);
    }

    @Override
    protected final MoveAction createMoveAction() {
        // Each action factory wraps the service's current login, which must be a TFServerLogin for
        // these casts to succeed; the matching listener factories wrap the given item.
        return new TFServerMoveAction((TFServerLogin)onlineService.getLogin());
    }

    @Override
    protected final MoveAction.MoveListener createMoveListener(FileListItem item) {
        return new TFServerMoveListener(item);
    }

    @Override
    protected final DeleteAction createDeleteAction() {
        return new TFServerDeleteAction((TFServerLogin)onlineService.getLogin());
    }

    @Override
    protected final DeleteAction.DeleteListener createDeleteListener(FileListItem item) {
        return new TFServerDeleteListener(item);
    }

    @Override
    protected final CopyAction createCopyAction() {
        return new TFServerCopyAction((TFServerLogin)onlineService.getLogin());
    }

    @Override
    protected final CopyAction.CopyListener createCopyListener(FileListItem item) {
        return new TFServerCopyListener(item);
    }

    @Override
    protected final RenameAction createRenameAction() {
        return new TFServerRenameAction((TFServerLogin)onlineService.getLogin());
    }

    @Override
    protected final RenameAction.RenameListener createRenameListener(FileListItem item) {
        return new TFServerRenameListener(item);
    }

    @Override
    protected final NewFolderAction createNewFolderAction() {
        return new TFServerNewFolderAction((TFServerLogin)onlineService.getLogin());
    }

    @Override
    protected final NewFolderAction.NewFolderListener createNewFolderListener() {
        // Returns the adapter itself, whose newFolder methods below report the result.
        return this;
    }

    @Override
    protected final DownloadAction.DownloadListener createDownloadListener(FileListItem item, boolean isDirectDownload) {
        return new TFOnlineDownloadListener(item, isDirectDownload);
    }

    @Override
    protected final IFile getIFile(String path) {
        // Resolves a path through TFServerFileSystemView; copy and move treat a null result as a
        // destination that no longer exists.
        return TFServerFileSystemView.getFile(path);
    }
    
    /////////////////////////////////////////////////////////////
    ////////////////  Override by Implementation   //////////////
    /////////////////////////////////////////////////////////////    
    
    @Override
    public final void copy(FileListItem item, Intent data) {
        // "selected_dir" carries the path returned by the directory chooser that the copy commands
        // start.
        String destDirPath = data.getStringExtra("selected_dir");
        IFile dest = getIFile(destDirPath);
        // Destination directory not found: report the copy as failed.
        if (dest == null) {
            IFile src = item.file;
            CopyEvent event = new CopyEvent(src, dest);

            // No action is started; the failure goes straight to a new listener with code 0, which
            // falls through to the generic copy-failed toast.
            CopyAction.CopyListener listener = createCopyListener(item);
            if (listener != null) {
                listener.copyFailed(event, 0);
            }
            return;
        }
        
        super.copy(item, data);
    }

    @Override
    public final void move(FileListItem item, Intent data) {
        IFile src = item.file;
        String destDirPath = data.getStringExtra("selected_dir");
        // Moving into the folder that already holds the item is refused with a toast before any
        // lookup.
        if (src.getParentIFile().getPath().equals(destDirPath)) {
            msgHandler.showToast(R.string.msg_same_directory);

        } else {
            IFile dest = getIFile(destDirPath);
            // Destination directory not found: report the move as failed.
            if (dest == null) {
                // As with copy, the missing destination is reported as code 0 to a new listener,
                // which ends in the generic move-failed toast.
                MoveAction.MoveListener listener = createMoveListener(item);
                if (listener != null) {
                    MoveEvent event = new MoveEvent(item.file, dest);                    
                    listener.moveFailed(0);
                }
                
                return;
            }
            
            // A folder cannot move into itself or into any folder below it. The loop walks dest
            // and its parent fields and stops at the first one with the source's id. Moving folder
            // A into A/B checks B, then A, finds the match and shows the cannot-move toast. The
            // walk ends when parent is null.
            if (src.isDirectory()) {
                // Check whether target path is in sub directory of source.
                String targetId = ((TFServerFile)src).getId();
                TFServerFile current = (TFServerFile)dest;
                boolean isValid = true;
                while (current != null) {
                    if (targetId.equals(current.getId())) {
                        isValid = false;
                        break;
                    }
                    current = current.parent;
                }
                
                if (!isValid) {
                    msgHandler.showToast(R.string.msg_cannot_move);
                    return;
                }
            }
            
            // Only destinations that pass every check reach the base move.
            super.move(item, data);
        }        
    }
    
    /////////////////////////////////////////////////////////////
    ////////////////////  NewFolder Listener  ///////////////////
    /////////////////////////////////////////////////////////////
    
    @Override
    public final void newFolderStarted() {
        msgHandler.showProgressDialog(R.string.msg_processing, null);
    }

    @Override
    public final void newFolderFinished(NewFolderEvent event) {
        // The new folder's parent field is set to the directory it was created in; move's
        // subdirectory check walks these parent fields.
        final TFServerFile tfFile = (TFServerFile)event.newFolder;
        tfFile.parent = (TFServerFile)event.getSrcFile();
        
        OnlineFileSystemView fileSystemView = (OnlineFileSystemView)listView.getFileSystemView();
        fileSystemView.cacheFile(tfFile.getParentIFile(), tfFile);

        // Added to the list without the name check that copy and upload make.
        msgHandler.post(new Runnable() {
            public final void run() {
                listView.updateFile(tfFile);
                listView.notifyDataSetChanged();
            }
        });

        msgHandler.hideProgressDialog();
        msgHandler.showToast(R.string.msg_newfolder_completed);
    }    

    @Override
    public final void newFolderFailed(int errorCode) {
        // Only 1 and 910 get their own messages; any other code shows the generic new-folder
        // failure.
        if (errorCode == 1) {
            msgHandler.showToast(R.string.msg_connection_refused);

        } else if (errorCode == 910) {
            msgHandler.showToast(R.string.msg_illegal_chars);    

        } else {
            msgHandler.showToast(R.string.msg_newfolder_failed);
        }
        msgHandler.hideProgressDialog();
    }

    /////////////////////////////////////////////////////////////
    ////////////////////  Upload Listener  //////////////////////
    /////////////////////////////////////////////////////////////
    
    @Override
    public final void uploadPrepared() {
        // do nothing
    }

    @Override
    public final void uploadStarted(TransferEvent event) {
        // do nothing
    }

    @Override
    public final void uploading(TransferEvent event) {
        // do nothing
    }

    @Override
    public final void uploadFinished(TransferEvent event) {
        // Nothing happens if the action reports no destination file or the adapter has no list
        // view.
        final IFile file = event.currentDestFile;
        if (file == null) {
            return;
        }
        
        if (this.listView == null)
            return;

        // Cache the uploaded file
        OnlineFileSystemView fileSystemView = (OnlineFileSystemView)listView.getFileSystemView();
        // As with copy, the file is cached whatever directory is shown, but the list updates only
        // when its parent is the current directory.
        fileSystemView.cacheFile(file.getParentIFile(), file);
        
        if (listView.currentDir.getPath().equals(file.getParentIFile().getPath())) {
            msgHandler.post(new Runnable() {
                public final void run() {
                    // listView is checked again because the posted task runs later, and a file
                    // already listed under that name is not added twice.
                    if (listView != null && !listView.containsFile(file.getName())) {
                        listView.updateFile(file);
                        listView.notifyDataSetChanged();
                    }
                }
            });
        }
    }
    
    @Override
    public final void uploadCancelled() {
        // Do nothing
    }
    
    @Override
    public final void uploadFailed(TransferEvent event, int errorCode) {
        // Mapping: 1 connection refused, 7 size exceeded, 971 not uploadable in the root path, 910
        // illegal characters, others generic. No progress dialog is hidden here, since
        // uploadStarted shows none.
        if (errorCode == 1) {
            msgHandler.showToast(R.string.msg_connection_refused);

        } else if (errorCode == 7) {
            msgHandler.showToast(R.string.msg_upload_size_exceeded);

        } else if (errorCode == 971) {
            msgHandler.showToast(R.string.msg_not_uploadable_in_rootpath);

        } else if (errorCode == 910) {
            msgHandler.showToast(R.string.msg_illegal_chars);    

        } else {
            msgHandler.showToast(R.string.msg_upload_failed);
        }
    }
    
    /////////////////////////////////////////////////////////////
    ////////////////////  Add new features  /////////////////////
    /////////////////////////////////////////////////////////////
    
    private void share(FileListItem item) {
        // Opens ShareActivity with the file name under request code 8; share(FileListItem, Intent)
        // reads the return_email_list and return_email_massage extras it returns.
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("filename", item.file.getName());
        activity.startActivityForResult(intent, 8);
    }
    
    @Override
    public final void showProperties(FileListItem item) {
        // The cast requires a server file; the properties screen receives only display strings and
        // flags.
        TFServerFile file = (TFServerFile)item.file;

        Intent intent = new Intent();
        intent.setAction("com.tf.intent.action.VIEW_PROPERTIES");
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        // Timestamps of zero or less are left out of the intent, as is the size for folders.
        long created = file.getCreated();
        if (created > 0) {
            Date date = new Date(created);
            String dateString = AndroidUtils.formatDateAndTime(activity, date);
            intent.putExtra("created", dateString);
        }
        intent.putExtra("creator", file.getCreator());
        intent.putExtra("filename", file.getName());
        if (!file.isDirectory()) {
            intent.putExtra("filesize", Formatter.formatFileSize(activity, file.getSize()));
        }
        intent.putExtra("shared", file.isShared());
        long lastUpdate = file.getLastModified();
        if (lastUpdate > 0) {
            Date date = new Date(lastUpdate);
            String dateString = AndroidUtils.formatDateAndTime(activity, date);
            intent.putExtra("lastmodified", dateString);
        }

        // Outside debug builds the intent is limited to this app's package, so only its own
        // properties screen can answer the chooser.
        if (!Debug.isDebug()) {
            intent.setPackage(activity.getPackageName());
        }

        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.fileproperties)));
    }

    @Override
    public final void onClick(View view) {
        // Item commands do nothing when no item is current; new folder, sort and refresh don't
        // need one.
        FileListItem item = listView.getCurrentItem();
        
        switch (view.getId()) {
        case R.id.top_menu_rename:
            if (item != null) {
                activity.showDialog(7);
            }
            break;
        case R.id.top_menu_move: 
            if (item != null) {
                // Move and copy use the same chooser with a different title and request code: 2
                // for move and 3 for copy, the same codes the context menu uses.
                Intent intent = ManagerUtils.createIntentForDiectoryChooser("tfs", activity.getString(R.string.move_title));
                if (!Debug.isDebug()) intent.setPackage(activity.getPackageName());
                activity.startActivityForResult(intent, 2);
            }
            break;
        case R.id.top_menu_copy :
            if (item != null) {
                Intent intent = ManagerUtils.createIntentForDiectoryChooser("tfs", activity.getString(R.string.copy_title));
                if (!Debug.isDebug()) intent.setPackage(activity.getPackageName());
                activity.startActivityForResult(intent, 3);
            }
            break;
        case R.id.top_menu_delete:
            if (item != null) {
                showConfirmDeleteDialog();
            }
            break;
        case R.id.top_menu_new_folder:
            activity.showDialog(6);
            break;
        case R.id.top_menu_sort:
            activity.showDialog(1);
            break;
        case R.id.top_menu_download:
            if (item != null) {
                download(item);
            }
            break;
        case R.id.top_menu_refresh:
            // Refresh reloads by changing to the directory already shown.
            listView.changeDirectory(listView.currentDir);
            break;
        case R.id.top_menu_share:
            if (item != null) {
                share(item);
            }
            break;
        }
    }
    
    @Override
    public final boolean onMenuItemClick(MenuItem mi) {
        // The context menu's position picks the item. It becomes the current item first, so the
        // dialogs and chooser results opened here act on it.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)mi.getMenuInfo();
        int index = menuInfo.position;
        
        FileListItem item = listView.getItem(index);
        listView.setCurrentItem(item);
        
        switch (mi.getItemId()) {
        case 2:
            activity.showDialog(7);
            break;
            
        case 3: {
            Intent intent = createIntentForOnlineDiectoryChooser("tfs", activity.getString(R.string.move_title));          
            if (!Debug.isDebug()) intent.setPackage(activity.getPackageName());
            activity.startActivityForResult(intent, 2);
            break;
        }
        
        case 4: {            
            Intent intent = createIntentForOnlineDiectoryChooser("tfs", activity.getString(R.string.copy_title));
            if (!Debug.isDebug()) intent.setPackage(activity.getPackageName());
            activity.startActivityForResult(intent, 3);
            break;
        }       
        case 8:
            share(item);
            break;
        }
        // Every id, handled here or not, is also passed to the base class, whose return value is
        // used.
        return super.onMenuItemClick(mi);
    }
    
    /////////////////////////////////////////////////////////////////
    ////////////////  handler for PublishListener  //////////////////
    /////////////////////////////////////////////////////////////////    
    
    final class TFServerPublishListener implements TFServerPublishAction.PublishListener {
        private FileListItem item;

        public TFServerPublishListener(FileListItem item) {
            this.item = item;
        }

        @Override
        public final void publishStarted() {
            msgHandler.showProgressDialog(R.string.msg_processing, null);
        }

        @Override
        public final void publishFinished() {
            msgHandler.hideProgressDialog();
            msgHandler.showToast(R.string.msg_publish_completed);
        }

        @Override
        public final void publishFailed(int errorCode) {
            // Same mapping as rename without its 972 and 910 cases; any other code shows the
            // generic publish-failed toast.
            if (errorCode == 1) {
                msgHandler.showToast(R.string.msg_connection_refused);

            } else if (errorCode == 404) {
                errorNotFound(item);

            } else if (errorCode == 2) {
                msgHandler.showToast(R.string.msg_loggedout_from_server);
                onlineService.logout();

            } else {
                msgHandler.showToast(R.string.msg_publish_failed);
            }
            msgHandler.hideProgressDialog();
        }
    }

    public final void openFile() {
        // Requires setFileInfo to have run; it supplies item and path and sets isOnlineFile.
        if (!isOnlineFile)
            return;

        // Supported extensions open for editing with the custom category added below; others open
        // with ACTION_VIEW and whatever MIME type the extension maps to.
        String extension = UploadUtil.getExtensionFromFileName(UploadUtil
                .getFileNameFromPath(path));
        boolean isSupportFormat = ProductUtils.isSupportedExtension(extension);
        String mimeTypeForFile = MimeTypeMapper
                .getMimeTypeFromExtension(extension);

        String actionType;
        if (isSupportFormat) {
            actionType = Intent.ACTION_EDIT;
        } else {
            actionType = Intent.ACTION_VIEW;
        }
        Intent intent = new Intent(actionType);
        // These extras describe the server item (name, parent path, directory flag), while
        // originalPath points at the local copy.
        intent.putExtra("name", item.file.getName());
        intent.putExtra("isOnlineFile", true);
        intent.putExtra("destPath", item.file.getParentIFile().getPath());
        intent.putExtra("isDirectory", item.file.isDirectory());
        // use path of copy file.
        intent.putExtra("originalPath", path);

        // make the local copy accessible to its owner only.
        LocalFile file = new LocalFile(path);
        // Read and write are granted to the owner only, and setExecutable(false, false) clears
        // execute permission for everyone.
        file.setReadable(true, true);
        file.setWritable(true, true);
        file.setExecutable(false, false);
        Uri data = Uri.fromFile(file);
        intent.setDataAndType(data, mimeTypeForFile);

        if (isSupportFormat) {
            intent.addCategory("com.tf.intent.category.DEFAULT");
        }

        // If no activity handles the intent, the exception is only printed and nothing opens.
        try {
            activity.startActivityForResult(intent, 15);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public final void setFileInfo(FileListItem item, String path,
            TFServerLogin login, String action, boolean isOnline) {
        // Stores what openFile needs; login and action are only kept in fields. isOnlineFile is
        // set to true, which both openFile and the download listener check.
        this.item = item;
        this.path = path;
        this.login = login;
        this.action = action;

        this.isOnlineFile = true;
    }
    
    final public void share(FileListItem item, Intent intent) {
        // Publishing starts only when the share screen returned at least one address; an empty
        // list does nothing.
        ArrayList<String> emailList = intent.getStringArrayListExtra("return_email_list");
        if (emailList.size() > 0) {
            final String message = intent.getStringExtra("return_email_massage");

            final TFServerPublishListener listener = new TFServerPublishListener(item);
            TFServerLogin login = (TFServerLogin)(onlineService.getLogin());
            final TFServerPublishAction action = new TFServerPublishAction(login);
            // The thread is created first so the second listener can remove that same thread from
            // actionThreadList when publishing finishes or fails.
            final Thread thread = this.createOnBackgroundThread(action);
            action.addPublishListener(listener);
            action.addPublishListener(new TFServerPublishAction.PublishListener() {
                @Override
                public void publishStarted() {
                    // do nothing
                }
                @Override
                public void publishFailed(int errorCode) {
                    actionThreadList.remove(thread);
                }
                @Override
                public void publishFinished() {
                    actionThreadList.remove(thread);
                }
            });

            action.setSrcFile(item.file);
            action.emailList = emailList;
            action.message = message;
            // The thread is added to the list before it starts, so it is there before either
            // callback can remove it.
            actionThreadList.add(thread);
            thread.start();
        }
    }
}
