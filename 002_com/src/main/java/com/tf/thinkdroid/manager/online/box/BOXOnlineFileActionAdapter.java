/*
 * Adapts the generic online file manager to one online storage backend. Each create factory builds
 * an action carrying the auth_token of the service's current BOXLogin, and pairs it with a
 * listener that turns start, finish and failure callbacks into progress dialogs, toasts, and
 * updates of the list view and the OnlineFileSystemView cache. Move and copy first resolve the
 * chooser's "selected_id" into a cached file and refuse or fail early before handing over to the
 * base class. Share runs its action on its own background thread, tracked in actionThreadList. The
 * adapter itself is the new-folder listener and, once registered with the service in the
 * constructor, the upload listener. Top-menu clicks and context-menu items start chooser
 * activities or dialogs that come back to the activity under fixed request and dialog ids.
 */
package com.tf.thinkdroid.manager.online.box;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.tf.base.Debug;
import com.tf.thinkdroid.common.R;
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
import com.tf.thinkdroid.manager.action.box.BOXOnlineCopyAction;
import com.tf.thinkdroid.manager.action.box.BOXOnlineDeleteAction;
import com.tf.thinkdroid.manager.action.box.BOXOnlineMoveAction;
import com.tf.thinkdroid.manager.action.box.BOXOnlineNewFolderAction;
import com.tf.thinkdroid.manager.action.box.BOXOnlineRenameAction;
import com.tf.thinkdroid.manager.action.box.BOXOnlineShareAction;
import com.tf.thinkdroid.manager.action.box.util.BOXLogin;
import com.tf.thinkdroid.manager.action.event.CopyEvent;
import com.tf.thinkdroid.manager.action.event.DeleteEvent;
import com.tf.thinkdroid.manager.action.event.MoveEvent;
import com.tf.thinkdroid.manager.action.event.NewFolderEvent;
import com.tf.thinkdroid.manager.action.event.RenameEvent;
import com.tf.thinkdroid.manager.action.event.TransferEvent;
import com.tf.thinkdroid.manager.action.online.DownloadAction;
import com.tf.thinkdroid.manager.action.online.ShareAction;
import com.tf.thinkdroid.manager.action.online.UploadAction;
import com.tf.thinkdroid.manager.activity.ShareActivity;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.box.BOXOnlineFile;
import com.tf.thinkdroid.manager.file.local.LocalFile;
import com.tf.thinkdroid.manager.online.IOnlineActivity;
import com.tf.thinkdroid.manager.online.OnlineFileActionAdapter;
import com.tf.thinkdroid.manager.online.OnlineFileSystemView;
import com.tf.thinkdroid.manager.online.OnlineService;
import com.tf.thinkdroid.manager.upload.UploadUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Every action factory casts onlineService.getLogin() to BOXLogin, so the service must hold a
 * login of that type before any action is created; otherwise the cast throws ClassCastException.
 */
public final class BOXOnlineFileActionAdapter extends OnlineFileActionAdapter implements NewFolderAction.NewFolderListener, UploadAction.UploadListener {

    /**
     * Read only by openFile, which puts it into the launch intent, and cleared by releaseData.
     */
    private String authToken;

    private String action;

    private long destinationId;

    /**
     * Gates two things: whether a finished download goes on to open the file, and whether openFile
     * does anything at all.
     */
    protected boolean isOnlineFile;

    /**
     * Local file path that openFile uses to derive the file name, the extension, the MIME type and
     * the data Uri.
     */
    private String path;

    /**
     * Field read by openFile for the name, parent id and directory flag; onClick declares a local
     * of the same name that hides it.
     */
    private FileListItem item;

    public BOXOnlineFileActionAdapter(Activity activity, MessageHandler handler, OnlineService service) {
        super(activity, handler, service);
        // Registers this adapter with the service so that uploadFinished and the other upload
        // callbacks reach it.
        service.setUploadCallBack(BOXOnlineFileActionAdapter.this);
    }

    @Override
    protected CopyAction createCopyAction() {
        // A fresh action is built on each call, using the token as it stands at that moment, so a
        // new login is picked up by the next action.
        return new BOXOnlineCopyAction(((BOXLogin) onlineService.getLogin()).auth_token);
    }

    @Override
    protected MoveAction createMoveAction() {
        return new BOXOnlineMoveAction(((BOXLogin) onlineService.getLogin()).auth_token);
    }

    @Override
    protected DeleteAction createDeleteAction() {
        return new BOXOnlineDeleteAction(((BOXLogin) onlineService.getLogin()).auth_token);
    }

    @Override
    protected CopyAction.CopyListener createCopyListener(FileListItem item) {
        return new BOXOnlineCopyListener(item);
    }

    @Override
    protected NewFolderAction createNewFolderAction() {
        return new BOXOnlineNewFolderAction(((BOXLogin) onlineService.getLogin()).auth_token);
    }

    @Override
    protected DeleteAction.DeleteListener createDeleteListener(FileListItem item) {
        return new BOXOnlineDeleteListener(item);
    }

    @Override
    protected MoveAction.MoveListener createMoveListener(FileListItem item) {
        return new BOXOnlineMoveListener(item);
    }

    @Override
    protected NewFolderAction.NewFolderListener createNewFolderListener() {
        // No per-item object is needed here because the new-folder callbacks work on the current
        // directory, so the adapter returns itself.
        return this;
    }

    @Override
    protected RenameAction createRenameAction() {
        return new BOXOnlineRenameAction(((BOXLogin) onlineService.getLogin()).auth_token);
    }

    @Override
    protected RenameAction.RenameListener createRenameListener(FileListItem item) {
        return new BOXOnlineRenameListener(item);
    }

    @Override
    protected IFile getIFile(String selectedId) {
        // Resolves the id through a static lookup on BOXOnlineFileSystemView; the result can be
        // null, which move and copy treat as a failure.
        return BOXOnlineFileSystemView.getFile(selectedId);
    }

    /**
     * Attached only to the move and copy progress dialogs, so cancelling those dialogs cancels the
     * running currentAction. Share, rename and new folder pass null, so their dialogs cannot
     * cancel the action.
     */
    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (currentAction != null) {
                currentAction.cancel();
            }
        }
    };

    @Override
    public void showProperties(FileListItem fileListItem) {
    }

    @Override
    protected DownloadAction.DownloadListener createDownloadListener(FileListItem item, boolean isMediaFile) {
        return new BOXOnlineDownloadListener(item, isMediaFile);
    }

    /**
     * Download listener for the online download service.
     */
    final class BOXOnlineDownloadListener extends OnlineDownloadListener {

        public BOXOnlineDownloadListener(FileListItem item, boolean isMediaFile) {
            super(item, isMediaFile);
        }

        @Override
        public void downloadFinished(TransferEvent transferEvent) {
            // The base handling runs first, and only then the media update and the optional open.
            super.downloadFinished(transferEvent);
            // The destination of a download is a local java.io.File, which is why this cast holds.
            File destFile = (File) transferEvent.currentDestFile;
            if (destFile != null) {
                // Only regular files are handed to the media store update; a downloaded folder is
                // skipped.
                if (!destFile.isDirectory()) {
                    MediaFileUtils.updateNewMediaFile(activity, destFile);
                }
                // When the download was started to open an online file, the finished download goes
                // straight to openFile.
                if (isOnlineFile) {
                    openFile();
                }
            }
        }
    }

    /**
     * Handles the result of ShareActivity. It reads the addresses and the message from the result
     * intent and, when there is at least one address, runs a BOXOnlineShareAction on a new
     * background thread. An empty list does nothing and shows no toast.
     */
    public final void share(FileListItem item, Intent data) {
        String message;
        
        /**
         * Extract the emails from share dialog.
         */
        ArrayList<String> emailList=data.getStringArrayListExtra("return_email_list");
        
        /**
         * Extract the message from share dialog.
         */
        if(emailList.size()>0){
            // The message is read only after the address check, so an empty list never touches it.
            message=data.getStringExtra("return_email_massage");

            ShareAction.ShareListener shareListener=new BOXOnlineShareListener(item);
            BOXOnlineShareAction shareAction=new BOXOnlineShareAction(((BOXLogin)onlineService.getLogin()).auth_token);
            // The thread is created here but started only at the end, after the listeners, source
            // file, addresses and message are set, so the action never runs with missing inputs.
            final Thread thread=createOnBackgroundThread(shareAction);

            /**
             * Register the listener.
             */
            shareAction.addShareListener(shareListener);
            // This second listener has no UI work; it drops the thread from actionThreadList on
            // finish or failure, so the list holds only share threads that are still running.
            shareAction.addShareListener(new ShareAction.ShareListener() {
                
                @Override
                public void shareStarted() {
                    
                }
                
                @Override
                public void shareFinished() {
                    actionThreadList.remove(thread);
                }
                
                @Override
                public void shareFailed(int errReason) {
                    actionThreadList.remove(thread);
                }
            });

            /**
             * set the srcfile, email and message.
             */
            shareAction.setSrcFile(item.file);
            shareAction.setEmailList(emailList);
            shareAction.setMessage(message);

            // The thread is added before start, so the remove in the listener above can never run
            // before the add.
            actionThreadList.add(thread);
            thread.start();
        }
    }
    
    /**
     * Share listener for the online share service.
     */
    final class BOXOnlineShareListener implements ShareAction.ShareListener {

        /**
         * The source file list item model.
         */
        private FileListItem item;
        
        /**
         * Constructor
         * 
         * @param item - The source file list item.
         */
        public BOXOnlineShareListener(FileListItem item) {
            this.item = item;
        }
        
        @Override
        public void shareStarted() {
            // The progress dialog gets a null cancel listener, so the user cannot cancel a share
            // from it.
            msgHandler.showProgressDialog(R.string.msg_processing, null);
        }

        @Override
        public void shareFinished() {
            msgHandler.hideProgressDialog();
            msgHandler.showToast(R.string.msg_share_completed);
        }

        @Override
        public void shareFailed(int errReason) {
            // Code 1 shows connection refused, 404 goes to errorNotFound, and 2 shows the
            // logged-out toast and logs out of the service. Any other code shows the generic
            // share-failed toast.
            if (errReason == 1) {
                msgHandler.showToast(R.string.msg_connection_refused);
            } else if (errReason == 404) {
                errorNotFound(item);
            } else if (errReason == 2) {
                msgHandler.showToast(R.string.msg_loggedout_from_server);
                onlineService.logout();
            } else {
                msgHandler.showToast(R.string.msg_share_failed);
            }
            // The dialog is hidden after the toast in every branch.
            msgHandler.hideProgressDialog();
        }
    }

    /**
     * Move listener for the online move service.
     */
    final class BOXOnlineMoveListener implements MoveAction.MoveListener {
        FileListItem item;

        public BOXOnlineMoveListener(FileListItem item) {
            this.item = item;
        }

        @Override
        public void movePrepared() {
        }

        @Override
        public void moveStarted() {
            // With cancelListener attached, cancelling this dialog cancels the move, which then
            // reports code 6 to moveFailed.
            msgHandler.showProgressDialog(R.string.msg_processing, cancelListener);
        }

        @Override
        public void moveFinished(MoveEvent evt) {
            IFile dest = evt.destFile;

            OnlineFileSystemView fileSystem = (OnlineFileSystemView) listView.getFileSystemView();
            // The cache is updated before the UI. dest is removed from the cached listing of the
            // source's old parent and added under its new parent, so later listings served from
            // the cache show the file in its new place.
            fileSystem.removeCacheFileFrom(item.file.getParentIFile(), dest);
            fileSystem.cacheFile(dest.getParentIFile(), dest);

            // The list changes are posted through msgHandler, so they run on the handler's thread
            // rather than on the thread that reports the result.
            msgHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The moved item is taken out of the visible list, since it no longer lives in
                    // the current directory; showEmptyView then covers the case where the folder
                    // becomes empty.
                    listView.removeItem(item);
                    listView.notifyDataSetChanged();
                    listView.showEmptyView();
                    ((IOnlineActivity) activity).updateTopMenu();
                }
            });

            // These run at once, so the toast can appear before the posted list update has run.
            msgHandler.hideProgressDialog();
            msgHandler.showToast(R.string.msg_move_completed);
        }

        @Override
        public void moveFailed(int errReason) {
            if (errReason == 1) {
                msgHandler.showToast(R.string.msg_connection_refused);
            } else if (errReason == 404) {
                errorNotFound(item);
            } else if (errReason == 2) {
                msgHandler.showToast(R.string.msg_loggedout_from_server);
                onlineService.logout();
            } else if (errReason == 6) {
                msgHandler.showToast(R.string.msg_move_cancelled);
            } else {
                msgHandler.showToast(R.string.msg_move_failed);
            }
            msgHandler.hideProgressDialog();
        }
    }

    /**
     * Copy listener for the online copy service.
     */
    final class BOXOnlineCopyListener implements CopyAction.CopyListener {

        private FileListItem item;

        /**
         * Delay in milliseconds, passed as the second argument to every copy toast.
         */
        private long delayMil = 2000;

        public BOXOnlineCopyListener(FileListItem item) {
            this.item = item;
        }

        @Override
        public void copyPrepared() {
        }

        @Override
        public void copyStarted(CopyEvent evt) {
            msgHandler.showProgressDialog(R.string.msg_processing, cancelListener);
        }

        @Override
        public void copyFinished(final CopyEvent evt) {
            IFile dest = evt.destFile;
            IFile currentPath = evt.destDir;

            OnlineFileSystemView fileSystem = (OnlineFileSystemView) listView.getFileSystemView();
            // The copy is cached under its new parent whether or not that directory is on screen.
            fileSystem.cacheFile(dest.getParentIFile(), dest);

            // Only directory names are compared, not ids or paths, to decide whether the copy
            // belongs in the list now showing.
            if (currentPath.getName().equals(listView.currentDir.getName())) {
                msgHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The name check skips adding a second entry when a file of that name is
                        // already listed.
                        if (!listView.containsFile(dest.getName())) {
                            listView.updateFile(dest);
                            listView.notifyDataSetChanged();
                            ((IOnlineActivity) activity).updateTopMenu();
                        }
                    }
                });
            }
            msgHandler.hideProgressDialog();
            msgHandler.showToast(R.string.msg_copy_completed, delayMil);
        }

        @Override
        public void copyCanceled() {
        }

        @Override
        public void copying(CopyEvent evt) {
        }

        @Override
        public void copyFailed(CopyEvent evt, int errReason) {
            // Same mapping as move: 1, 404, 2 and 6 (cancelled). In addition, 41 shows name-in-use
            // and 42 shows same-node; anything else, including the 0 sent by copy for an unknown
            // target, shows the generic copy-failed toast.
            if (errReason == 1) {
                msgHandler.showToast(R.string.msg_connection_refused, delayMil);
            } else if (errReason == 404) {
                errorNotFound(item);
            } else if (errReason == 2) {
                msgHandler.showToast(R.string.msg_loggedout_from_server, delayMil);
                onlineService.logout();
            } else if (errReason == 6) {
                msgHandler.showToast(R.string.msg_copy_cancelled, delayMil);
            } else if (errReason == 41) {
                msgHandler.showToast(R.string.msg_copy_failed_name_in_used, delayMil);
            } else if (errReason == 42) {
                msgHandler.showToast(R.string.msg_copy_failed_same_node, delayMil);
            } else {
                msgHandler.showToast(R.string.msg_copy_failed, delayMil);
            }
            msgHandler.hideProgressDialog();
        }

        @Override
        public void copyItem(CopyEvent evt) {
        }

    }

    /**
     * Delete listener that also removes the deleted file from the cache.
     */
    final class BOXOnlineDeleteListener extends OnlineDeleteListener {

        public BOXOnlineDeleteListener(FileListItem item) {
            super(item);
        }

        @Override
        public void deleteFinished(DeleteEvent evt) {
            IFile file = evt.getSrcFile();

            OnlineFileSystemView fileSystem = (OnlineFileSystemView) listView.getFileSystemView();
            // The cache entry is dropped before the base listener's handling runs, and the top
            // menu is updated afterwards.
            fileSystem.removeCacheFile(file);

            super.deleteFinished(evt);
            ((IOnlineActivity) activity).updateTopMenu();
        }
    }

    /**
     * Rename listener for the online rename service.
     */
    final class BOXOnlineRenameListener implements RenameAction.RenameListener {

        private FileListItem item;

        public BOXOnlineRenameListener(FileListItem item) {
            this.item = item;
        }

        @Override
        public void renameStarted() {
            msgHandler.showProgressDialog(R.string.msg_processing, null);
        }

        @Override
        public void renameFinished(RenameEvent evt) {
            String newFileName = evt.renameTo;
            // The cast requires that rename actions report BOXOnlineFile sources, which holds for
            // actions built by createRenameAction.
            BOXOnlineFile boxFile = (BOXOnlineFile) evt.getSrcFile();
            // The new name is written locally into both the file model and the list item instead
            // of being re-read from the server, so the display and sorting use it at once.
            boxFile.name = newFileName;
            item.name = newFileName;

            msgHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A new name can change the item's place in the order, so the list is sorted
                    // again before it is redrawn.
                    listView.sort();
                    listView.notifyDataSetChanged();
                    ((IOnlineActivity) activity).updateTopMenu();
                }
            });
            msgHandler.hideProgressDialog();
            msgHandler.showToast(R.string.msg_rename_completed);
        }

        @Override
        public void renameFailed(int errReason) {
            // The list is redrawn even on failure; the item still carries its old name because the
            // name is assigned only in renameFinished.
            msgHandler.post(new Runnable() {
                @Override
                public void run() {
                    listView.notifyDataSetChanged();
                }
            });
            if (errReason == 1) {
                msgHandler.showToast(R.string.msg_connection_refused);
            } else if (errReason == 404) {
                errorNotFound(item);
            } else if (errReason == 2) {
                msgHandler.showToast(R.string.msg_loggedout_from_server);
                onlineService.logout();
            } else if (errReason == 31) {
                msgHandler.showToast(R.string.msg_upload_failed);
            } else {
                msgHandler.showToast(R.string.msg_upload_failed);
            }
            msgHandler.hideProgressDialog();
        }
    }

    @Override
    public void newFolderStarted() {
        msgHandler.showProgressDialog(R.string.msg_processing, null);
    }

    @Override
    public void newFolderFinished(NewFolderEvent evt) {
        BOXOnlineFile newFolder = (BOXOnlineFile) evt.newFolder;
        // The parent link is set to the folder the new folder was created in, so getParentIFile on
        // the next line returns the right parent for caching.
        newFolder.parent = (BOXOnlineFile) evt.getSrcFile();

        OnlineFileSystemView fileSystem = (OnlineFileSystemView) listView.getFileSystemView();
        fileSystem.cacheFile(newFolder.getParentIFile(), newFolder);

        msgHandler.post(new Runnable() {
            @Override
            public void run() {
                // Reopening the current directory reloads its listing, which picks up the newly
                // cached folder.
                listView.changeDirectory(listView.currentDir);
            }
        });

        msgHandler.hideProgressDialog();
        msgHandler.showToast(R.string.msg_newfolder_completed);
    }

    @Override
    public void newFolderFailed(int errReason) {
        // Only connection refused is told apart; every other code shows the generic
        // new-folder-failed toast.
        if (errReason == 1) {
            msgHandler.showToast(R.string.msg_connection_refused);
        } else {
            msgHandler.showToast(R.string.msg_newfolder_failed);
        }
        msgHandler.hideProgressDialog();
    }

    @Override
    protected void errorNotFound(FileListItem item) {
        // After the base handling, the missing file is also dropped from the cache, so a stale
        // entry is not served again from it.
        super.errorNotFound(item);
        OnlineFileSystemView fileSystem = (OnlineFileSystemView) listView.getFileSystemView();
        fileSystem.removeCacheFile(item.file);
    }

    @Override
    public void move(FileListItem fileListItem, Intent data) {
        IFile srcFile = fileListItem.file;
        // Id of the directory picked in the chooser, read from the activity result.
        String selectedId = data.getStringExtra("selected_id");

        // Check whether the selected directory is the current parent directory
        if (srcFile.getParentIFile().getId().equals(selectedId)) {
            // Moving into the folder that already holds the file would change nothing, so only a
            // toast is shown and no action runs.
            msgHandler.showToast(R.string.msg_same_directory);
        } else {
            // Null here means the chosen id is not known to the cache.
            IFile dest = BOXOnlineFileSystemView.getFile(selectedId);
            // The destination directory could not be found.
            if (dest == null) {
                // The failure is reported with code 0, which matches none of moveFailed's specific
                // branches and so ends in the generic move-failed toast.
                MoveAction.MoveListener listener = createMoveListener(fileListItem);
                if (listener != null) {
                    MoveEvent evt = new MoveEvent(fileListItem.file, dest);
                    listener.moveFailed(0);
                }
            } else {
                boolean isCanMove = true;
                // Check whether the selected directory to move
                // is in the same sub directory tree of the file to move.
                if (srcFile.isDirectory()) {
                    // Ids are parsed as long values, so a non-numeric id throws
                    // NumberFormatException here.
                    long srcFileId = Long.parseLong(((BOXOnlineFile) srcFile).getId());
                    // Walks from the target up through its parents until the root's null parent.
                    // If the source id appears anywhere on that chain, the target is the folder
                    // itself or lies inside it. Example: source 10, target 30, whose parent is 20,
                    // whose parent is 10; the third step matches, so isCanMove becomes false.
                    // Plain files skip this check because nothing can lie inside them.
                    while (isCanMove && dest != null) {
                        long destFileId = Long.parseLong(((BOXOnlineFile) dest).getId());
                        if (srcFileId == destFileId) {
                            isCanMove = false;
                        }
                        dest = ((BOXOnlineFile) dest).getParentIFile();
                    }
                    if (!isCanMove) {
                        msgHandler.showToast(R.string.msg_cannot_move);
                        return;
                    }
                }
                // The base class performs the actual move once the target is known to be valid.
                super.move(fileListItem, data);
            }
        }
    }

    @Override
    public void copy(FileListItem fileListItem, Intent data) {
        IFile destFile;
        String selectedId = data.getStringExtra("selected_id");
        // Unlike move, copy has no check for the same folder or for a subtree; only an unknown
        // target is rejected here.
        destFile = BOXOnlineFileSystemView.getFile(selectedId);
        if (destFile == null) {
            IFile srcFile = fileListItem.file;
            CopyEvent evt = new CopyEvent(srcFile, destFile);
            CopyAction.CopyListener listener = createCopyListener(fileListItem);
            if (listener != null) {
                // Reported with code 0, which falls through to the generic copy-failed toast.
                listener.copyFailed(evt, 0);
            }
        } else {
            super.copy(fileListItem, data);
        }
    }

    public void openFile() {
        if (isOnlineFile) {
            boolean isEditMode = false;
            // The name and extension come from the local path, not from the online file's name.
            String fileName = UploadUtil.getFileNameFromPath(path);
            String extension = UploadUtil.getExtensionFromFileName(fileName);
            // A supported extension opens the file for editing with an extra custom category; any
            // other extension opens it for viewing, using the MIME type mapped from the extension.
            isEditMode = ProductUtils.isSupportedExtension(extension);
            String mimeType = MimeTypeMapper.getMimeTypeFromExtension(extension);
            Intent intent = new Intent(isEditMode ? Intent.ACTION_EDIT : Intent.ACTION_VIEW);
            intent.putExtra("conditino", "boxnet");
            intent.putExtra("uid", authToken);
            intent.putExtra("uid", destinationId);
            intent.putExtra("vKey", "");
            intent.putExtra("connectionID", "");
            intent.putExtra("domainURL", "");
            intent.putExtra("name", item.file.getName());
            intent.putExtra("isOnlineFile", true);
            intent.putExtra("destPath", item.file.getParentIFile().getId());
            intent.putExtra("isDirectory", item.file.isDirectory());
            intent.putExtra("originalPath", path);
            LocalFile file = new LocalFile(path);
            // Uri.fromFile accepts it, so LocalFile is a java.io.File; the second true limits
            // these permissions to the owner.
            file.setReadable(true, true);
            file.setWritable(true, true);
            intent.setDataAndType(Uri.fromFile(file), mimeType);
            if (isEditMode) {
                intent.addCategory("com.tf.intent.category.DEFAULT");
            }
            try {
                // Outside debug builds the intent is limited to this app's own package, so no
                // other app can receive it.
                if (!Debug.isDebug()) {
                    intent.setPackage(activity.getPackageName());
                }
                // Start the application, If have the proper viewerInfo.
                activity.startActivityForResult(intent, 15);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public void releaseData() {
        // Only the values that openFile sends in its intent are cleared; path, item and
        // isOnlineFile are left as they are.
        authToken = null;
        action = null;
        destinationId = 0L;
    }

    @Override
    public void onClick(View v) {
        // Null when no row is selected; every item action below is then ignored, while refresh,
        // new folder and sort still work.
        FileListItem item = listView.getCurrentItem();
        switch (v.getId()) {
            case R.id.top_menu_download:
                if (item != null) {
                    download(item);
                }
                break;
            case R.id.top_menu_delete:
                if (item != null) {
                    showConfirmDeleteDialog();
                }
                break;
            case R.id.top_menu_move:
                if (item != null) {
                    // Directory chooser for the "boxnet" tree; its result comes back to the
                    // activity under request code 2 for move, and under 3 for copy below.
                    Intent intent = ManagerUtils.createIntentForDiectoryChooser("boxnet", activity.getString(R.string.move_title));
                    if (!Debug.isDebug()) {
                        intent.setPackage(activity.getPackageName());
                    }
                    activity.startActivityForResult(intent, 2);
                }
                break;
            case R.id.top_menu_copy:
                if (item != null) {
                    Intent intent = ManagerUtils.createIntentForDiectoryChooser("boxnet", activity.getString(R.string.copy_title));
                    if (!Debug.isDebug()) {
                        intent.setPackage(activity.getPackageName());
                    }
                    activity.startActivityForResult(intent, 3);
                }
                break;
            case R.id.top_menu_rename:
                if (item != null) {
                    // Dialog ids are shared with the context menu: 7 is rename, 6 is new folder
                    // and 1 is sort.
                    activity.showDialog(7);
                }
                break;
            case R.id.top_menu_refresh:
                listView.changeDirectory(listView.currentDir);
                break;
            case R.id.top_menu_new_folder:
                activity.showDialog(6);
                break;
            case R.id.top_menu_sort:
                activity.showDialog(1);
                break;
            case R.id.top_menu_share:
                if (item != null) {
                    // This is the private overload, which opens ShareActivity; its result, under
                    // request code 8, carries the addresses for the public share(item, data).
                    share(item);
                }
                break;
            default:
                break;
        }
    }
    
    private void share(FileListItem fileListItem){
        Intent shareIntent=new Intent(activity, ShareActivity.class);
        // Only the file's name is passed to the share screen.
        shareIntent.putExtra("filename", fileListItem.file.getName());
        activity.startActivityForResult(shareIntent, 8);
    }

    @Override
    public void uploadPrepared() {
    }

    @Override
    public void uploadStarted(TransferEvent transferEvent) {
    }

    @Override
    public void uploading(TransferEvent transferEvent) {
    }

    @Override
    public void uploadFinished(TransferEvent transferEvent) {
        // The uploaded file is cached under its parent; the list is touched only when that parent
        // is the directory now showing, compared by path.
        IFile uploadedFile = transferEvent.currentDestFile;
        if (uploadedFile != null && listView != null) {
            OnlineFileSystemView fileSystem = (OnlineFileSystemView) listView.getFileSystemView();
            fileSystem.cacheFile(uploadedFile.getParentIFile(), uploadedFile);
            if (listView.currentDir.getPath().equals(uploadedFile.getParentIFile().getPath())) {
                msgHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // listView is checked again because the posted runnable runs later, and
                        // the name check keeps the same file from being added twice.
                        if (listView != null && !listView.containsFile(uploadedFile.getName())) {
                            listView.updateFile(uploadedFile);
                            listView.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void uploadCancelled() {
    }

    @Override
    public void uploadFailed(TransferEvent transferEvent, int errReason) {
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Menu info of the row that was long-pressed. That row becomes the current item, so the
        // dialogs and chooser results that follow work on it.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = menuInfo.position;
        FileListItem selectedItem = listView.getItem(position);
        listView.setCurrentItem(selectedItem);
        Intent intent = null;
        switch (item.getItemId()) {
            // Context item 3 is move, 4 is copy, 2 is rename and 8 is share. They use the same
            // request and dialog ids as the top menu, but build the chooser with
            // createIntentForOnlineDiectoryChooser.
            case 3:
                intent = createIntentForOnlineDiectoryChooser("boxnet", activity.getString(R.string.move_title));
                if (!Debug.isDebug()) {
                    intent.setPackage(activity.getPackageName());
                }
                activity.startActivityForResult(intent, 2);
                break;
            case 4:
                intent = createIntentForOnlineDiectoryChooser("boxnet", activity.getString(R.string.copy_title));
                if (!Debug.isDebug()) {
                    intent.setPackage(activity.getPackageName());
                }
                activity.startActivityForResult(intent, 3);
                break;
            case 2:
                activity.showDialog(7);
                break;
            case 8:
              share(selectedItem);
              break;
            default:
                break;
        }
        // Each click is also passed to the base class, and its result is returned, so ids not
        // handled here still get the base behaviour.
        return super.onMenuItemClick(item);
    }

}
