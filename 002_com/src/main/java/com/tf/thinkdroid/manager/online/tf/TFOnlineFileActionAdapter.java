/*
 * Runs file-manager actions (copy, move, rename, delete, new folder, download, share, properties,
 * open) for an online file list reached through the SmbLogin held by the OnlineService. Each
 * create method builds an action bound to the service's current login, paired with a listener that
 * reports the outcome. On success the listeners first update the OnlineFileSystemView cache, then
 * post list changes through msgHandler, with progress dialogs and toasts around each step. copy
 * and move look up the chosen destination by its last path segment before handing off to the
 * superclass. openFile only works after setFileInfo has recorded the item and login and a direct
 * download has put the local path in place.
 */
package com.tf.thinkdroid.manager.online.tf;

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
import com.tf.common.net.login.smb.SmbLogin;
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
import com.tf.thinkdroid.manager.action.online.ShareAction;
import com.tf.thinkdroid.manager.action.online.UploadAction;
import com.tf.thinkdroid.manager.action.online.tf.TFOnlineCopyAction;
import com.tf.thinkdroid.manager.action.online.tf.TFOnlineDeleteAction;
import com.tf.thinkdroid.manager.action.online.tf.TFOnlineMoveAction;
import com.tf.thinkdroid.manager.action.online.tf.TFOnlineNewFolderAction;
import com.tf.thinkdroid.manager.action.online.tf.TFOnlineRenameAction;
import com.tf.thinkdroid.manager.action.online.tf.TFOnlineShareAction;
import com.tf.thinkdroid.manager.activity.ShareActivity;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.local.LocalFile;
import com.tf.thinkdroid.manager.file.online.tf.TFOnlineFile;
import com.tf.thinkdroid.manager.online.OnlineFileActionAdapter;
import com.tf.thinkdroid.manager.online.OnlineFileSystemView;
import com.tf.thinkdroid.manager.online.OnlineService;
import com.tf.thinkdroid.manager.upload.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public final class TFOnlineFileActionAdapter extends OnlineFileActionAdapter implements NewFolderAction.NewFolderListener, UploadAction.UploadListener {

    /**
     * Stored by setFileInfo along with the other open-file state.
     */
    private String action;
    /**
     * False until setFileInfo runs; openFile and the download listener both check it before
     * opening anything.
     */
    protected boolean isOnlineFile;
    /**
     * The item whose downloaded copy openFile describes in the intent extras (name, online parent
     * path, directory flag).
     */
    private FileListItem item;
    /**
     * Supplies the uid, did, domain URL, validation key and connection ID that openFile puts in
     * its intent.
     */
    private SmbLogin login;
    /**
     * Holds the name passed to setFileInfo until a direct download finishes, then the local path
     * of the downloaded file.
     */
    private String path;

    public TFOnlineFileActionAdapter(Activity activity, MessageHandler msgHandler, OnlineService onlineService) {
        // Registering as the upload callback routes upload events to uploadFinished and the other
        // upload methods below, so a finished upload can appear in the list.
        super(activity, msgHandler, onlineService);
        onlineService.setUploadCallBack(this);
    }

    private void share(FileListItem item) {
        // The result returns to the activity under request code 8. share(FileListItem, Intent)
        // reads return_email_list and return_email_massage from such a result.
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("filename", item.file.getName());
        activity.startActivityForResult(intent, 8);
    }

    @Override
    public final void copy(FileListItem item, Intent data) {
        // The selected_dir extra is resolved to an online file by its last path segment; when that
        // lookup fails, no copy action is started.
        IFile srcFile = item.file;
        String path = data.getStringExtra("selected_dir");
        IFile destDir = getIFile(path);
        if (destDir == null) {
            // A fresh listener reports failure with reason 0, which falls through to the generic
            // copy-failed toast and hides the progress dialog.
            CopyAction.CopyListener copyListener = this.createCopyListener(item);
            if (copyListener != null) {
                CopyEvent copyEvent = new CopyEvent(srcFile, destDir);
                copyListener.copyFailed(copyEvent, 0);
            }
            return;
        }
        // destDir 가 이미 삭제됬을 수 있다.

        super.copy(item, data);
    }

    protected final CopyAction createCopyAction() {
        // The login is read at call time, so each action binds to whatever session the service
        // holds now; the cast fails if that login is not an SmbLogin.
        SmbLogin smbLogin = (SmbLogin) onlineService.getLogin();
        return new TFOnlineCopyAction(smbLogin);
    }

    protected final CopyAction.CopyListener createCopyListener(FileListItem item) {
        return new TFOnlineCopyListener(item);
    }

    protected final DeleteAction createDeleteAction() {
        SmbLogin smbLogin = (SmbLogin) onlineService.getLogin();
        return new TFOnlineDeleteAction(smbLogin);
    }

    protected final DeleteAction.DeleteListener createDeleteListener(FileListItem item) {
        return new TFOnlineDeleteListener(item);
    }

    protected final DownloadAction.DownloadListener createDownloadListener(FileListItem item, boolean isDirectDownload) {
        return new TFOnlineDownloadListener(item, isDirectDownload);
    }

    protected final MoveAction createMoveAction() {
        SmbLogin smbLogin = (SmbLogin) onlineService.getLogin();
        return new TFOnlineMoveAction(smbLogin);
    }

    protected final MoveAction.MoveListener createMoveListener(FileListItem item) {
        return new TFOnlineMoveListener(item);
    }

    protected final NewFolderAction createNewFolderAction() {
        SmbLogin smbLogin = (SmbLogin) onlineService.getLogin();
        return new TFOnlineNewFolderAction(smbLogin);
    }

    protected final NewFolderAction.NewFolderListener createNewFolderListener() {
        // The adapter itself receives the new-folder callbacks (newFolderStarted,
        // newFolderFinished, newFolderFailed).
        return this;
    }

    protected final RenameAction createRenameAction() {
        SmbLogin smbLogin = (SmbLogin) onlineService.getLogin();
        return new TFOnlineRenameAction(smbLogin);
    }

    protected final RenameAction.RenameListener createRenameListener(FileListItem item) {
        return new TFOnlineRenameListener(item);
    }

    protected final void errorNotFound(FileListItem item) {
        // Besides the base handling, the missing file is dropped from the cache so a later listing
        // does not show the stale entry.
        super.errorNotFound(item);
        OnlineFileSystemView onlineFileSystemView = (OnlineFileSystemView) listView.getFileSystemView();
        onlineFileSystemView.removeCacheFile(item.file);
    }

    protected final IFile getIFile(String path) {
        // Only the text after the last slash is looked up, for example "root/work/Docs" becomes
        // "Docs". With no slash, lastIndexOf gives -1 and the whole string is used. Callers treat
        // a null result as a destination that cannot be found.
        int slash = path.lastIndexOf("/");
        String name = path.substring(slash + 1);
        return TFOnlineFileSystemView.getFile(name);
    }

    public final void move(FileListItem item, Intent data) {
        IFile srcFile = item.file;
        String path = data.getStringExtra("selected_dir");
        // Compares the source's parent path with the chosen directory string; moving to the same
        // folder only shows a toast.
        if (srcFile.getParentIFile().getPath().equals(path)) {
            msgHandler.showToast(R.string.msg_same_directory);
            return;
        }
        // destDir 가 이미 삭제됬을 수 있다.
        IFile destdir = getIFile(path);
        if (destdir == null) {
            // Reason 0 reaches the generic move-failed toast in TFOnlineMoveListener, which also
            // hides the progress dialog.
            MoveAction.MoveListener copyListener = this.createMoveListener(item);
            if (copyListener != null) {
                MoveEvent moveEvent = new MoveEvent(item.file, destdir);
                copyListener.moveFailed(0);
            }
            return;
        }

        // a folder cannot be moved into itself or one of its own subfolders
        if (srcFile.isDirectory()) {
            // The walk compares server ids, not paths, so it depends on each TFOnlineFile's parent
            // chain ending in null.
            String id = ((TFOnlineFile) srcFile).getId();
            TFOnlineFile dest = (TFOnlineFile) destdir;
            boolean isDirectory = true;
            // Climbs from the destination toward the root and stops at the first id match.
            // Example: moving folder A (id 7) into A/sub: dest is sub, then its parent A has id 7,
            // so the move is refused. Choosing A itself matches on the first step.
            while (isDirectory && dest != null) {
                if (id.equals(dest.getId())) {
                    isDirectory = false;
                }
                dest = dest.getParent();
            }
            if (!isDirectory) {
                msgHandler.showToast(R.string.msg_cannot_move);
                return;
            }
        }

        super.move(item, data);
    }

    public final void newFolderFailed(int reason) {
        // Reason 1 gets the connection-refused message; every other reason gets the generic
        // new-folder failure.
        if (reason == 1) {
            msgHandler.showToast(R.string.msg_connection_refused);
        } else {
            msgHandler.showToast(R.string.msg_newfolder_failed);
        }

        msgHandler.hideProgressDialog();
    }

    public final void newFolderFinished(NewFolderEvent e) {
        // The event's source file is the directory the folder was created in. Linking it as parent
        // lets getParentIFile supply the cache key on the next line.
        final TFOnlineFile tfFile = (TFOnlineFile) e.newFolder;
        tfFile.parent = (TFOnlineFile) e.getSrcFile();

        OnlineFileSystemView onlineFileSystemView = (OnlineFileSystemView) listView.getFileSystemView();
        onlineFileSystemView.cacheFile(tfFile.getParentIFile(), tfFile);

        // The list change is posted through msgHandler rather than done here; the dialog and toast
        // calls that follow are not inside the posted runnable.
        msgHandler.post(new Runnable() {
            public final void run() {
                listView.updateFile(tfFile);
                listView.notifyDataSetChanged();
            }
        });

        msgHandler.hideProgressDialog();
        msgHandler.showToast(R.string.msg_newfolder_completed);
    }

    public final void newFolderStarted() {
        msgHandler.showProgressDialog(R.string.msg_processing, null);
    }

    public final void onClick(View v) {
        // Delete, download, move, copy, rename and share act on the current item and do nothing
        // when none is selected. Refresh reloads the current directory, and sort and new folder
        // open activity dialogs.
        FileListItem currentItem = listView.getCurrentItem();
        switch (v.getId()) {
            case R.id.top_menu_delete:
                if (currentItem != null)
                    showConfirmDeleteDialog();
                break;
            case R.id.top_menu_refresh:
                listView.changeDirectory(listView.currentDir);
                break;
            case R.id.top_menu_sort:
                activity.showDialog(1);
                break;
            case R.id.top_menu_new_folder:
                activity.showDialog(6);
                break;
            case R.id.top_menu_download:
                if (currentItem != null)
                    download(currentItem);
                break;
            case R.id.top_menu_move:
                if (currentItem != null) {
                    // Opens the directory chooser in "webtop" mode. Outside debug builds the
                    // intent is limited to this app's own package, and request code 2 marks the
                    // chosen directory as a move target (3 for copy below).
                    Intent selectDirectoryIntent = ManagerUtils.createIntentForDiectoryChooser("webtop", activity.getString(R.string.move_title));
                    if (!Debug.isDebug()) {
                        selectDirectoryIntent.setPackage(activity.getPackageName()); 
                    }
                    activity.startActivityForResult(selectDirectoryIntent,
                            2);
                }
                break;
            case R.id.top_menu_copy:
                if (currentItem != null) {
                    Intent selectDirectoryIntent = ManagerUtils.createIntentForDiectoryChooser("webtop", activity.getString(R.string.copy_title));
                    if (!Debug.isDebug()) {
                        selectDirectoryIntent.setPackage(activity.getPackageName()); 
                    }
                    activity.startActivityForResult(selectDirectoryIntent,
                            3);
                }
                break;
            case R.id.top_menu_rename:
                if (currentItem != null)
                    activity.showDialog(7);
                break;
            case R.id.top_menu_share:
                if (currentItem != null) {
                    share(currentItem);
                }
                break;
            default:
                break;
        }
    }

    public final boolean onMenuItemClick(MenuItem item) {
        // The item under the context menu becomes the current item first, so the dialogs and
        // chooser results that follow act on it rather than on an earlier selection.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int selectedIndex = menuInfo.position;
        FileListItem selectedItem = listView.getItem(selectedIndex);
        listView.setCurrentItem(selectedItem);

        switch (item.getItemId()) {
            case 2:
                activity.showDialog(7);
                break;
            case 4:
                Intent selectDirectoryIntent = createIntentForOnlineDiectoryChooser("webtop", activity.getString(R.string.copy_title));
                if (!Debug.isDebug()) {
                    selectDirectoryIntent.setPackage(activity.getPackageName()); 
                }
                activity.startActivityForResult(selectDirectoryIntent, 3);
                break;
            case 3:
                Intent moveIntent = createIntentForOnlineDiectoryChooser("webtop", activity.getString(R.string.move_title));
                if (!Debug.isDebug()) {
                    moveIntent.setPackage(activity.getPackageName()); 
                }
                activity.startActivityForResult(moveIntent, 2);
                break;
            case 8:
                share(selectedItem);
                break;
        }

        // Every id, handled here or not, is also passed to the superclass, which may add its own
        // handling for the same ids.
        return super.onMenuItemClick(item);
    }

    public final void openFile() {
        // Without a prior setFileInfo there is no item, login or path to describe, so nothing is
        // opened.
        if (!isOnlineFile) {
            return;
        }
        String fileName = UploadUtil.getFileNameFromPath(path);
        String ext = UploadUtil.getExtensionFromFileName(fileName);
        boolean isSupported = ProductUtils.isSupportedExtension(ext);
        String mime = MimeTypeMapper.getMimeTypeFromExtension(ext);
        String action;
        // Supported extensions open for editing and also receive the validation key and connection
        // ID. Other types are only viewed and get no credentials.
        if (isSupported) {
            action = "android.intent.action.EDIT";
        } else {
            action = "android.intent.action.VIEW";
        }
        Intent i = new Intent(action);
        i.putExtra("conditino", "webtop");
        i.putExtra("uid", Integer.toString(login.domain.uid));
        i.putExtra("did", Integer.toString(login.domain.did));
        if (isSupported) {
            i.putExtra("vKey", login.loginInfo.getValidationKey());
            i.putExtra("connectionID", login.loginInfo.getConnectionID());
        }
        i.putExtra("domainURL", login.domain.url);
        i.putExtra("name", item.file.getName());
        i.putExtra("isOnlineFile", true);
        i.putExtra("destPath", item.file.getParentIFile().getPath());
        i.putExtra("isDirectory", item.file.isDirectory());
        i.putExtra("originalPath", path);

        // The downloaded copy is made readable and writable for its owner and not executable for
        // anyone before its file URI is handed to another activity.
        LocalFile localFile = new LocalFile(path);
        localFile.setReadable(true, true);
        localFile.setWritable(true, true);
        localFile.setExecutable(false, false);
        i.setDataAndType(Uri.fromFile(localFile), mime);

        // The custom category and the package limit (outside debug builds) apply only to the edit
        // case. A view intent may be resolved by any installed app.
        if (isSupported) {
            i.addCategory("com.tf.intent.category.DEFAULT");
            if (!Debug.isDebug()) {
                i.setPackage(activity.getPackageName());
            }
        }

        try {
            this.activity.startActivityForResult(i, 15);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    public final void setFileInfo(FileListItem pItem, String pName, SmbLogin pLogin, String pAction, boolean pIsUpload) {
        // Called before a direct download. pName becomes path for now and is replaced with the
        // local file path once TFOnlineDownloadListener sees the download finish.
        item = pItem;
        path = pName;
        login = pLogin;
        action = pAction;
        isOnlineFile = true;
    }

    public final void share(FileListItem item, Intent data) {
        ArrayList<String> emailList = data.getStringArrayListExtra("return_email_list");
        // An empty email list starts nothing.
        if (emailList.size() > 0) {
            String emailMessage = data.getStringExtra("return_email_massage");
            ShareAction.ShareListener shareListener = new TFOnlineShareListener(item);
            SmbLogin smbLogin = (SmbLogin) onlineService.getLogin();
            final TFOnlineShareAction shareAction = new TFOnlineShareAction(smbLogin);
            // The thread is created before the listeners are added, so the anonymous listener can
            // capture it and remove it from actionThreadList when the share finishes or fails.
            final Thread thread = createOnBackgroundThread(shareAction);
            shareAction.addShareListener(shareListener);
            shareAction.addShareListener(new ShareAction.ShareListener() {
                public final void shareStarted() {
                }

                public final void shareFinished() {
                    actionThreadList.remove(thread);
                }

                public final void shareFailed(int reason) {
                    actionThreadList.remove(thread);
                }
            });

            // Source, recipients and message are all set before the thread starts, since the
            // action reads them on the background thread.
            shareAction.setSrcFile(item.file);
            shareAction.setEmailList(emailList);
            shareAction.setMessage(emailMessage);

            // Adding to actionThreadList before start ensures the entry exists when the finish or
            // fail callback removes it.
            actionThreadList.add(thread);
            thread.start();
        }
    }

    public final void showProperties(FileListItem item) {
        TFOnlineFile onlineFile = (TFOnlineFile) item.file;
        Intent intent = new Intent();
        intent.setAction("com.tf.intent.action.VIEW_PROPERTIES");
        intent.addCategory("android.intent.category.DEFAULT");

        // Creation and modification times are added only when positive, and size only for files,
        // so the properties view receives no entries for unknown values or folders.
        long created = onlineFile.createdTime;
        if (created > 0) {
            intent.putExtra("created",
                    AndroidUtils.formatDateAndTime(activity, new Date(created)));
        }
        intent.putExtra("creator", onlineFile.creatorName);
        intent.putExtra("filename", onlineFile.getName());
        if (!onlineFile.isDirectory()) {
            intent.putExtra("filesize", Formatter.formatFileSize(activity, onlineFile
                    .getSize()));
        }
        intent.putExtra("shared", onlineFile.shared);
        long lastModifiled = onlineFile.getLastModified();
        if (lastModifiled > 0) {
            intent.putExtra("lastmodified", AndroidUtils.formatDateAndTime(activity,
                    new Date(lastModifiled)));
        }
        if (!Debug.isDebug()) {
            intent.setPackage(activity.getPackageName());
        }
        // A chooser wraps the intent; outside debug builds it is limited to this app's own
        // package.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.fileproperties)));
    }

    public final void uploadCancelled() {
    }

    public final void uploadFailed(TransferEvent transferEvent, int what) {
    }

    public final void uploadFinished(TransferEvent transferEvent) {
        final IFile file = transferEvent.currentDestFile;
        // Both the event's file and the list view can be null here; the upload is then neither
        // cached nor shown.
        if (file != null && listView != null) {
            OnlineFileSystemView onlineFileSystemView = (OnlineFileSystemView) listView.getFileSystemView();
            onlineFileSystemView.cacheFile(file.getParentIFile(), file);

            // Only an upload into the directory currently on screen adds a row; uploads elsewhere
            // are cached only.
            if (listView.currentDir.getPath().equals(file.getParentIFile().getPath())) {
                msgHandler.post(new Runnable() {
                    public final void run() {
                        // listView is checked again because the runnable runs later. containsFile
                        // prevents a duplicate row when the uploaded name already exists in the
                        // list.
                        if (listView != null && !listView.containsFile(file.getName())) {
                            listView.updateFile(file);
                            listView.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    public final void uploadPrepared() {
    }

    public final void uploadStarted(TransferEvent transferEvent) {
    }

    public final void uploading(TransferEvent transferEvent) {
    }

    /**
     * Turns copy results into toasts, cache updates and list changes for the item being copied.
     */
    class TFOnlineCopyListener implements CopyAction.CopyListener {
        private FileListItem item;

        public TFOnlineCopyListener(FileListItem item) {
            this.item = item;
        }

        public final void copyCanceled() {
        }

        public final void copyFailed(CopyEvent e, int reason) {
            // Reason 1 shows connection refused, 404 goes to errorNotFound, 2 shows a logged-out
            // message and also logs out of the service, 6 shows copy cancelled, and anything else
            // the generic failure. The dialog is hidden in every case.
            if (reason == 1) {
                msgHandler.showToast(R.string.msg_connection_refused);
            } else if (reason == 404) {
                errorNotFound(item);
            } else if (reason == 2) {
                msgHandler.showToast(R.string.msg_loggedout_from_server);
                onlineService.logout();
            } else if (reason == 6) {
                msgHandler.showToast(R.string.msg_copy_cancelled);
            } else {
                msgHandler.showToast(R.string.msg_copy_failed);
            }

            msgHandler.hideProgressDialog();
        }

        public final void copyFinished(CopyEvent e) {
            final IFile destFile = e.destFile;
            IFile destDir = e.destDir;
            OnlineFileSystemView onlineFileSystemView = (OnlineFileSystemView) listView.getFileSystemView();
            // The copy is cached under its own parent whether or not that folder is on screen, so
            // opening it later shows the new file.
            onlineFileSystemView.cacheFile(destFile.getParentIFile(), destFile);

            // The row is added only if the user is still viewing the destination folder.
            // containsFile stops a second row when a file of that name is already listed.
            if (destDir.getPath().equals(listView.currentDir.getPath())) {
                msgHandler.post(new Runnable() {
                    public final void run() {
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

        public final void copyItem(CopyEvent e) {
        }

        public final void copyPrepared() {
        }

        public final void copyStarted(CopyEvent e) {
            // Passing cancelListener lets the user cancel the dialog and, through it, the running
            // action.
            msgHandler.showProgressDialog(R.string.msg_processing, cancelListener);
        }

        public final void copying(CopyEvent e) {
        }

    }

    /**
     * Shared by the copy and move progress dialogs; it cancels currentAction when one is set, and
     * does nothing otherwise.
     */
    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        public final void onCancel(DialogInterface dialogInterface) {
            Log.i(getClass().getSimpleName(), "onCancel : " + dialogInterface);
            if (currentAction != null) {
                currentAction.cancel();
            }
        }
    };

    class TFOnlineDeleteListener extends OnlineDeleteListener {
        public TFOnlineDeleteListener(FileListItem item) {
            super(item);
        }

        public void deleteFinished(DeleteEvent e) {
            // The deleted file is removed from the cache before the base listener's completion
            // handling runs.
            IFile srcFile = e.getSrcFile();
            OnlineFileSystemView onlineFileSystemView = (OnlineFileSystemView) listView.getFileSystemView();
            onlineFileSystemView.removeCacheFile(srcFile);

            super.deleteFinished(e);
        }
    }

    class TFOnlineDownloadListener extends OnlineDownloadListener {

        public TFOnlineDownloadListener(FileListItem item, boolean isDirectDownload) {
            super(item, isDirectDownload);
        }

        /**
         * The base download handling runs first. After it, any downloaded file that is not a
         * directory is registered as new media, and a direct download that follows setFileInfo
         * opens the local copy.
         */
        public final void downloadFinished(TransferEvent e) {
            super.downloadFinished(e);
            File destFile = (File) e.currentDestFile;
            if (destFile != null) {
                if (!destFile.isDirectory()) {
                    MediaFileUtils.updateNewMediaFile(TFOnlineFileActionAdapter.this.activity, destFile);
                }

                if (TFOnlineFileActionAdapter.this.isOnlineFile && isDirectDownload) {
                    // Replaces the name stored by setFileInfo with the real local path, since
                    // openFile builds the file URI from path.
                    TFOnlineFileActionAdapter.this.path = destFile.getPath();
                    TFOnlineFileActionAdapter.this.openFile();
                }
            }
        }
    }

    class TFOnlineMoveListener implements MoveAction.MoveListener {
        FileListItem item;

        public TFOnlineMoveListener(FileListItem item) {
            this.item = item;
        }

        /**
         * Same reason mapping as copyFailed: 1 connection refused, 404 not found, 2 logged out
         * plus logout, 6 cancelled, and the generic failure otherwise.
         */
        public final void moveFailed(int reason) {
            if (reason == 1) {
                msgHandler.showToast(R.string.msg_connection_refused);
            } else if (reason == 404) {
                errorNotFound(item);
            } else if (reason == 2) {
                msgHandler.showToast(R.string.msg_loggedout_from_server);
                onlineService.logout();
            } else if (reason == 6) {
                msgHandler.showToast(R.string.msg_move_cancelled);
            } else {
                msgHandler.showToast(R.string.msg_move_failed);
            }
            
            msgHandler.hideProgressDialog();
        }

        public final void moveFinished(MoveEvent e) {
            IFile destFile = e.destFile;
            OnlineFileSystemView onlineFileSystemView = (OnlineFileSystemView) listView.getFileSystemView();
            // The entry leaves the source parent's cache and joins the destination parent's, so
            // both folders list correctly the next time they are shown.
            onlineFileSystemView.removeCacheFileFrom(item.file.getParentIFile(), destFile);
            onlineFileSystemView.cacheFile(destFile.getParentIFile(), destFile);

            msgHandler.post(new Runnable() {
                public final void run() {
                    // The moved item always leaves the visible list, which here shows the source
                    // folder. The empty view and the top menu are then refreshed for the smaller
                    // list.
                    listView.removeItem(item);
                    listView.notifyDataSetChanged();
                    listView.showEmptyView();
                    TFOnlineActivity onlineActivity = (TFOnlineActivity) activity;
                    onlineActivity.updateTopMenu();
                }
            });

            msgHandler.hideProgressDialog();
            msgHandler.showToast(R.string.msg_move_completed);
        }

        public final void movePrepared() {
        }

        public final void moveStarted() {
            msgHandler.showProgressDialog(R.string.msg_processing, cancelListener);
        }
    }

    class TFOnlineRenameListener implements RenameAction.RenameListener {
        private FileListItem item;

        public TFOnlineRenameListener(FileListItem item) {
            this.item = item;
        }

        public final void renameFailed(int reason) {
            // The list is redrawn so the row shows its name as it still is on the server after the
            // failed rename.
            msgHandler.post(new Runnable() {
                public final void run() {
                    listView.notifyDataSetChanged();
                }
            });
            // There is no branch for reason 6, so a cancelled rename shows the generic rename
            // failure.
            if (reason == 1) {
                msgHandler.showToast(R.string.msg_connection_refused);
            } else if (reason == 404) {
                errorNotFound(item);
            } else if (reason == 2) {
                msgHandler.showToast(R.string.msg_loggedout_from_server);
                onlineService.logout();
            } else {
                msgHandler.showToast(R.string.msg_rename_failed);
            }

            msgHandler.hideProgressDialog();
        }

        public final void renameFinished(RenameEvent e) {
            TFOnlineFile srcFile = (TFOnlineFile) e.getSrcFile();
            // Both the online file model and the list item take the new name, then the list is
            // re-sorted so the row moves to its new alphabetical place.
            srcFile.name = e.renameTo;

            String name = e.renameTo;
            item.name = name;

            msgHandler.post(new Runnable() {
                public final void run() {
                    listView.sort();
                    listView.notifyDataSetChanged();
                }
            });

            msgHandler.hideProgressDialog();
            msgHandler.showToast(R.string.msg_rename_completed);
        }

        public final void renameStarted() {
            // No cancel listener is passed, so this dialog does not offer cancelling a rename; the
            // share dialog below works the same way.
            msgHandler.showProgressDialog(R.string.msg_processing, null);
        }
    }
    
    class TFOnlineShareListener implements ShareAction.ShareListener {

        private FileListItem item;

        public TFOnlineShareListener(FileListItem item) {
            this.item = item;
        }

        public final void shareFailed(int reason) {
            // Reason 1 shows connection refused, 404 goes to errorNotFound, 2 shows logged out and
            // logs out of the service, and anything else the generic share failure. The dialog is
            // hidden in every case.
            if (reason == 1) {
                msgHandler.showToast(R.string.msg_connection_refused);
            } else if (reason == 404) {
                errorNotFound(item);
            } else if (reason == 2) {
                msgHandler.showToast(R.string.msg_loggedout_from_server);
                onlineService.logout();
            } else {
                msgHandler.showToast(R.string.msg_share_failed);
            }

            msgHandler.hideProgressDialog();
        }

        public final void shareFinished() {
            msgHandler.hideProgressDialog();
            msgHandler.showToast(R.string.msg_share_completed);
        }

        public final void shareStarted() {
            msgHandler.showProgressDialog(R.string.msg_processing, null);
        }

    }
}
