/*
 * Runs file commands on local storage for a FileListView: open, send, properties, copy, move,
 * delete, rename, new file, new folder and upload. Context-menu and top-menu handlers route each
 * command to a dialog, a directory-chooser activity or a direct operation. Before acting, most
 * paths re-check that the selected item and the destination still exist, and refresh the list if
 * they are gone. Copy, move and delete go through inherited actions built by the factory methods
 * here. Inner listeners report progress through the shared MessageHandler, hold a wake lock where
 * they create one, update the media database and post list refreshes. setFileListView must be
 * called before anything that touches listView.
 */
package com.tf.thinkdroid.manager.local;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.tf.base.Debug;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.provider.RecentFilesProvider;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.MediaFileUtils;
import com.tf.thinkdroid.common.util.MessageHandler;
import com.tf.thinkdroid.common.util.MimeTypeMapper;
import com.tf.thinkdroid.common.util.ProductUtils;
import com.tf.thinkdroid.manager.FileActionAdapter;
import com.tf.thinkdroid.manager.FileListItem;
import com.tf.thinkdroid.manager.FileListView;
import com.tf.thinkdroid.manager.ManagerPreferences;
import com.tf.thinkdroid.manager.ManagerUtils;
import com.tf.thinkdroid.manager.action.CopyAction;
import com.tf.thinkdroid.manager.action.DeleteAction;
import com.tf.thinkdroid.manager.action.MoveAction;
import com.tf.thinkdroid.manager.action.NewFolderAction;
import com.tf.thinkdroid.manager.action.RenameAction;
import com.tf.thinkdroid.manager.action.event.CopyEvent;
import com.tf.thinkdroid.manager.action.event.DeleteEvent;
import com.tf.thinkdroid.manager.action.event.MoveEvent;
import com.tf.thinkdroid.manager.action.event.TransferEvent;
import com.tf.thinkdroid.manager.action.local.LocalCopyAction;
import com.tf.thinkdroid.manager.action.local.LocalDeleteAction;
import com.tf.thinkdroid.manager.action.local.LocalMoveAction;
import com.tf.thinkdroid.manager.action.online.DownloadAction;
import com.tf.thinkdroid.manager.action.online.UploadAction;
import com.tf.thinkdroid.manager.activity.ExtractActivity;
import com.tf.thinkdroid.manager.activity.LoginActivity;
import com.tf.thinkdroid.manager.activity.StartDocActivity;
import com.tf.thinkdroid.manager.activity.WebLoginActivity;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.local.LocalFile;
import com.tf.thinkdroid.manager.online.OnlineService;
import com.tf.thinkdroid.manager.online.tfs.TFServerService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The useful File operations are implement in this class.
 */
public final class LocalFileActionAdapter extends FileActionAdapter implements
		MenuItem.OnMenuItemClickListener,
		View.OnClickListener,
		DownloadAction.DownloadListener {
	
	/**
	 * Used for strings, dialogs and starting activities; several methods cast it to LocalActivity,
	 * so the passed activity must be one.
	 */
	private Activity activity;
	private MessageHandler msgHandler;
	/**
	 * Set only by setFileListView, never by the constructor, so it stays null until then while
	 * almost every method dereferences it.
	 */
	private FileListView listView;
	/**
	 * Read and cleared by deleteFinished: when non-null there, every item in it is removed from
	 * the list instead of the listener's single item, and it is then reset to null.
	 */
	protected ArrayList<FileListItem> fileItemList;
	
	/**
	 * When catches this event, cancel the process.
	 */
	DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
		public final void onCancel(DialogInterface dialog) {
			Log.i(getClass().getSimpleName(), "onCancel : " + dialog);
			if (currentAction != null) {
				currentAction.cancel();
			}
		}
	};
	
	/**
	 * Registers this adapter as the download callback of the "webtop" and "google" services, so
	 * downloadFinished can add files that arrive in the shown folder.
	 */
	public LocalFileActionAdapter(Activity act, MessageHandler msgHandler) {
		this.activity = act;
		this.msgHandler = msgHandler;
		
		OnlineService webtop = OnlineService.getService("webtop");
		webtop.setDownloadCallBack(this);
		OnlineService drive = OnlineService.getService("google");
		drive.setDownloadCallBack(this);
	}
	
	/**
	 * checks the file item is valid.
	 * if the file item is not exist, then shows the error message and refresh the file list.
	 * @param fileItem
	 * @return
	 */
	private boolean checkValidFileItem(FileListItem fileItem) {
		// With no SD card it returns false with no message. Only a missing file triggers the toast
		// and the directory change.
		boolean result = true;
		
		if (!ManagerUtils.isSdPresent()) {
			return false;
		}
		
		// The cast means this only works for items backed by LocalFile.
		final LocalFile selectedFile = (LocalFile) fileItem.file;
		if (!selectedFile.exists()) { //if the item is deleted or renamed by others
			String pattern = activity.getString(R.string.msg_file_not_found);
			msgHandler.showToast(String.format(pattern, selectedFile.getName()));
			
			final IFile currentDir;
			// The upward row's target may itself be gone, so it falls back to ROOT_DIR; any other
			// row reloads the folder being shown.
			if (fileItem.upToDirectory) {
				currentDir = listView.ROOT_DIR; //if the item is the'../', navigate to the sdcard root directory.
			} else {
				currentDir = listView.currentDir;//if the item is not the'../', navigate to present directory.
			}
			//changes current directory to parent!
			//runs delayed, so that the message could be shown.
			msgHandler.postDelayed(new Runnable() {
				public void run() {
					listView.changeDirectory(currentDir);
				}
			}, 500);
			// The directory change is posted 500 ms later so the toast shows before the list is
			// rebuilt.
			result = false;
		}
		return result;
	}
	
	private boolean checkValidDirectory(File dir) {
		// Returns true when the directory exists; otherwise shows a toast with its full path and
		// returns false.
		boolean result = true;
		
		if (!dir.exists()) {
			String pattern = activity.getString(R.string.msg_file_not_found);
			String path = dir.getPath();
			msgHandler.showToast(String.format(pattern, path));
			
			//removes the item form a list if the file is at current list data.
			if(listView.currentDir.getPath().equals(dir.getParentFile().getPath())){
				// Only when the missing directory's parent is the folder on screen is its stale
				// row looked up and removed; the removal, redraw and empty-view check run through
				// msgHandler.post.
				final FileListItem removeItem = listView.findItem(path);
				msgHandler.post(new Runnable() {
					public void run() {
						listView.removeItem(removeItem);
						listView.notifyDataSetChanged();
						listView.showEmptyView();
					}
				});
			}
			result = false;
		}
		return result;
	}
	
	@Override
	protected IFile getIFile(String path) {
		// Local paths are always wrapped as LocalFile, which later casts in this class rely on.
		return new LocalFile(path);
	}

	/**
	 * uploads the file items.
	 * checks the validity of the file items.
	 * 
	 * @param itemList the items to upload.
	 * @param uploadDir the destination directory.
	 * @param serviceType the service name.
	 */
	public void uploadItems(ArrayList<FileListItem> itemList, String uploadDir, String serviceType) {
		// For "webtop" and "tfs", every item is validated first and the first invalid one aborts
		// the whole upload. For example, with three items where the second is missing, nothing is
		// uploaded. For any other service, each item is checked on its own, so items one and three
		// would still be uploaded, each with its own listener.
		if (serviceType.equals("webtop")) {
			//checks the valid of the file item.
			boolean isUploadable = true;
			for (FileListItem item : itemList) {
				isUploadable = checkUploadableFile(item);
				if (!isUploadable) {
					return;
				}
			}
			//uploading
			OnlineService onlineService = OnlineService.getService("webtop");
			// One item uses the single-file upload; several use the list upload, whose listener
			// carries only the first item, so the dialog shows that item's name. An empty list
			// uploads nothing.
			if (itemList.size() == 1) {
				onlineService.upload(itemList.get(0).file, uploadDir,
						new LocalUploadListener(itemList.get(0)));
			} else if (itemList.size() > 1) {
				ArrayList<IFile> fileList = new ArrayList<IFile>(itemList.size());
				for (FileListItem item : itemList) {
					fileList.add(item.file);
				}
				onlineService.upload(fileList, uploadDir, new LocalUploadListener(itemList.get(0)));
			}
		} else if (serviceType.equals("tfs")) {
			//checks the valid of the file item.
			boolean isUploadable = true;
			for (FileListItem item : itemList) {
				isUploadable = checkUploadableFile(item);
				if (!isUploadable) {
					return;
				}
			}
			//uploading
			TFServerService onlineService = (TFServerService) OnlineService.getService("tfs");
			if (itemList.size() == 1) {
				onlineService.upload(itemList.get(0).file, uploadDir,
						new LocalUploadListener(itemList.get(0)));
			} else if (itemList.size() > 1) {
				ArrayList<IFile> fileList = new ArrayList<IFile>(itemList.size());
				for (FileListItem item : itemList) {
					fileList.add(item.file);
				}
				onlineService.upload(fileList, uploadDir, new LocalUploadListener(itemList.get(0)));
			}
		} else {
			// Invalid items are skipped after checkValidFileItem's toast and refresh, while the
			// rest still upload.
			for (FileListItem fileItem : itemList) {
				if (checkValidFileItem(fileItem)) {
					Log.i(activity.getPackageName(), "upload : " + fileItem.file.getPath() + ", to : " + uploadDir);
					OnlineService onlineService = OnlineService.getService(serviceType);
					onlineService.upload(fileItem.file, uploadDir, new LocalUploadListener(fileItem));
				}
			}
		}
	}
	
	/**
	 * checks that the item file is still valid for uploading.
	 * @param item item to check.
	 * @return result. if true, the file is uploadable.
	 */
	private boolean checkUploadableFile(FileListItem item) {
		// Delegates, so it has the same side effects: a toast and a delayed directory reload when
		// the file is gone.
		return checkValidFileItem(item);
	}
	
	/**
	 * One listener per upload call. The wake lock is created here, acquired in uploadPrepared and
	 * released on the final finish, on a failure that stops the transfer, or on cancel. The msg
	 * object is reused across callbacks, so fields set in one callback persist into the next.
	 */
	private final class LocalUploadListener implements UploadAction.UploadListener {
		private FileListItem item;
		private PowerManager.WakeLock wakeLock;
		MessageHandler.OneLineProgressMsg msg = new MessageHandler.OneLineProgressMsg();

		public LocalUploadListener(FileListItem item) {
			this.item = item;
			
			wakeLock = AndroidUtils.createWakeLock(activity, getClass().getSimpleName());
			
		}

		public void uploadPrepared() {
			AndroidUtils.acquireWakeLock(wakeLock);
			// The dialog is given cancelListener, so cancelling it cancels the running action.
			msgHandler.showOneLineProgressDialog(
					activity.getString(R.string.upload), null, item.name,
					activity.getString(R.string.msg_upload_prepared),
					cancelListener, true);
		}

		public void uploadStarted(TransferEvent event) {
			// For a directory upload, progress counts files from 1. For example, event index 2 of
			// 5 gives progress 3 of 5 and text "name (3/5)". A single file starts at 0 of 100 with
			// a generic uploading text.
			if (item.file.isDirectory()) {
				int totalFiles = event.totalFileCount;
				int currentIndex = event.currentFileIndex;
				msg.progress = currentIndex + 1;
				msg.progressMax = totalFiles;

				IFile currentFile = event.currentFile;
				msg.progressText = currentFile.getName() + " (" + (currentIndex + 1) + "/" + totalFiles + ")";
			} else {
				msg.progress = 0;
				msg.progressMax = 100;

				msg.progressText = activity.getString(R.string.msg_uploading);
			}
			msgHandler.updateOneLineProgressDialog(msg);
		}

		public void uploading(TransferEvent event) {
			int totalFiles = event.totalFileCount;

			// Only multi-file transfers change the progress values. The value is the truncated
			// percentage of files done: index 2 of 8 gives 25 with text "2 / 8".
			if (totalFiles > 1) {
				int currentIndex = event.currentFileIndex;

				double progress = ((double) currentIndex / totalFiles) * 100.0;
				msg.progress = (int) progress;
				msg.progressText = currentIndex + " / " + totalFiles;

				msgHandler.updateOneLineProgressDialog(msg);
			}

			msgHandler.updateOneLineProgressDialog(msg);
		}

		public void uploadFinished(TransferEvent event) {
			int totalFiles = event.totalFileCount;
			int currentIndex = event.currentFileIndex;

			// The dialog closes only on the last file's event: with 4 files that is index 3, and
			// with one file it is index 0.
			if (totalFiles == currentIndex + 1) {
				msgHandler.hideOneLineProgressDialog();
				AndroidUtils.releaseWakeLock(wakeLock);
				msgHandler.showToast(R.string.msg_upload_completed);
			}
		}

		public void uploadFailed(TransferEvent event, int reason) {
			// When continueTransfer is set, the remaining files keep going, so the dialog and wake
			// lock stay. A toast is still shown for this failure.
			if (!event.continueTransfer) {
				msgHandler.hideOneLineProgressDialog();
				AndroidUtils.releaseWakeLock(wakeLock);
			}

			// Known reason codes each map to a specific message resource; any other code gets the
			// generic upload-failed toast.
			if (reason == 1) {
				msgHandler.showToast(R.string.msg_connection_refused);
			} else if (reason == 7) {
				msgHandler.showToast(R.string.msg_upload_size_exceeded);
			} else if (reason == 971) {
				msgHandler.showToast(R.string.msg_not_uploadable_in_rootpath);
			} else if (reason == 910) {
				msgHandler.showToast(R.string.msg_illegal_chars);
			} else {
				msgHandler.showToast(R.string.msg_upload_failed);
			}
		}

		public void uploadCancelled() {
			msgHandler.hideOneLineProgressDialog();
			AndroidUtils.releaseWakeLock(wakeLock);
			msgHandler.showToast(R.string.msg_upload_cancelled);
		}

	}

	@Override
	protected RenameAction createRenameAction() {
		// Local files get no rename action or listener; rename(FileListItem, String) renames
		// through java.io.File directly.
		return null;
	}

	@Override
	protected RenameAction.RenameListener createRenameListener(FileListItem item) {
		return null;
	}

	@Override
	protected CopyAction createCopyAction() {
		return new LocalCopyAction();
	}

	@Override
	protected CopyAction.CopyListener createCopyListener(FileListItem item) {
		// Each copy gets its own listener bound to the item that supplies the dialog's title name
		// and icon.
		return new LocalCopyListener(item);
	}

	private static String getMimeType(LocalFileListItem item) {
		// Returns null for a directory, or when MimeTypeMapper knows no type for the extension. It
		// reads item.file at call time, so rename can compare the type before and after swapping
		// the item's file.
		String mimeType = null;

		LocalFile file = (LocalFile) item.file;

		if (!item.file.isDirectory()) {
			final String ext = FileUtils.getExtension(file.getPath());
			mimeType = MimeTypeMapper.getMimeTypeFromExtension(ext);
		}

		return mimeType;
	}

	@Override
	protected MoveAction createMoveAction() {
		return new LocalMoveAction();
	}

	@Override
	protected MoveAction.MoveListener createMoveListener(FileListItem item) {
		return new LocalMoveListener(item);
	}

	/**
	 * Move progress uses the plain progress dialog. The wake lock is held from movePrepared until
	 * moveFinished or moveFailed.
	 */
	private final class LocalMoveListener implements MoveAction.MoveListener {
		private FileListItem item;
		private PowerManager.WakeLock wakeLock;

		public LocalMoveListener(FileListItem item) {
			this.item = item;

			wakeLock = AndroidUtils.createWakeLock(activity, getClass().getSimpleName());
		}
		
		public void movePrepared() {
			AndroidUtils.acquireWakeLock(wakeLock);
		}

		public void moveStarted() {
			msgHandler.showProgressDialog(R.string.msg_processing, cancelListener);
		}

		/**
		 * The media database entry is rewritten from the old path to the new one, and the shown
		 * folder is reloaded on the handler, since the moved item has left it.
		 */
		public void moveFinished(MoveEvent event) {
			IFile srcFile = event.getSrcFile();
			IFile destFile = event.destFile;
			
			LocalFileListItem localFileItem = (LocalFileListItem)item;
			String mimeTypeBeforeMove = getMimeType(localFileItem);
			
			//update the db, the old path to the new path.
			MediaFileUtils.updateMediaFilePath(activity, srcFile.getPath(), destFile.getPath());
			
			//refresh the current list.
			msgHandler.post(new Runnable() {
				public void run() {
					listView.changeDirectory(listView.currentDir);
				}
			});
			msgHandler.hideProgressDialog();
			AndroidUtils.releaseWakeLock(wakeLock);
			msgHandler.showToast(R.string.msg_move_completed, 1000);
		}

		public void moveFailed(int reason) {
			msgHandler.hideProgressDialog();
			AndroidUtils.releaseWakeLock(wakeLock);
			// Reason 6 shows the cancelled message; every other reason shows move-failed. The copy
			// and delete listeners use the same split.
			switch (reason) {
				case 6:
					msgHandler.showToast(R.string.msg_move_cancelled);
					break;
				default:
					msgHandler.showToast(R.string.msg_move_failed);
					break;
			}
		}
	}

	/**
	 * Same wake-lock lifetime as the move listener, but it uses the one-line progress dialog,
	 * whose msg object is reused across callbacks. fileList gathers each destination reported by
	 * copying.
	 */
	private final class LocalCopyListener implements CopyAction.CopyListener {
		private FileListItem item;
		private PowerManager.WakeLock wakeLock;

		private ArrayList<IFile> fileList = new ArrayList<IFile>();
		MessageHandler.OneLineProgressMsg msg = new MessageHandler.OneLineProgressMsg();

		public LocalCopyListener(FileListItem item) {
			this.item = item;

			wakeLock = AndroidUtils.createWakeLock(activity, getClass().getSimpleName());
		}

		public void copyPrepared() {
			AndroidUtils.acquireWakeLock(wakeLock);
			// The row icon is copied through ConstantState.newDrawable, so the dialog gets its own
			// Drawable instance instead of sharing the one drawn in the list.
			msgHandler.showOneLineProgressDialog(activity.getString(R.string.copy),
					item.icon.getConstantState().newDrawable(),
					item.name, "", cancelListener, true);
		}

		public void copyStarted(CopyEvent event) {
			int totalFiles = event.totalFileCount;
			int currentIndex = event.currentFileIndex;

			// With several files, progress is index+1 on a 0–100 bar: index 0 of 3 gives progress
			// 1 and text " (1/3)". With a single file, progress is set to -1 and the text is left
			// empty.
			if (totalFiles > 1) {
				msg.progress = currentIndex + 1;
				msg.progressMax = 100;
				msg.progressText = " (" + (currentIndex + 1) + "/" + totalFiles + ")";
			} else {
				msg.progress = -1;
				msg.progressMax = 100;
				msg.progressText = "";
			}

			msgHandler.updateOneLineProgressDialog(msg);
		}

		public void copying(CopyEvent event) {
			this.fileList.add(event.destFile);
			
			int totalFiles = event.totalFileCount;
			if (totalFiles > 1) {
				int currentIndex = event.currentFileIndex;

				// The truncated percentage of files done: index 1 of 4 gives 25 with text " (1 /
				// 4)". Single-file copies skip the dialog update here.
				double progress = ((double) currentIndex / totalFiles) * 100.0;
				msg.progress = (int) progress;
				msg.progressText = " (" + currentIndex + " / " + totalFiles + ")";

				msgHandler.updateOneLineProgressDialog(msg);
			}
		}

		public void copyItem(CopyEvent event) {
			//add the copied file into the media database.
			MediaFileUtils.updateNewMediaFile(activity, (LocalFile) event.currentDestFile);
		}

		public void copyFinished(CopyEvent event) {
			final IFile destDir = event.destDir;
			
			// The list is reloaded only when the copy landed in the folder on screen; copies
			// elsewhere do not change it.
			if (destDir.getPath().equals(listView.currentDir.getPath())) {
				msgHandler.post(new Runnable() {
					public void run() {
						listView.changeDirectory(listView.currentDir);
					}
				});
			}
			
			msgHandler.hideOneLineProgressDialog();
			AndroidUtils.releaseWakeLock(wakeLock);
			msgHandler.showToast(R.string.msg_copy_completed, 1000);
		}

		public void copyCanceled() {
			msgHandler.hideOneLineProgressDialog();
			AndroidUtils.releaseWakeLock(wakeLock);
			msgHandler.showToast(R.string.msg_copy_cancelled);
		}

		public void copyFailed(CopyEvent event, int reason) {
			final IFile destDir = event.destDir;
			final IFile destFile = event.destFile;

			// A destination file that exists in the shown folder after a failure is added to the
			// list if no row has its name, so the list matches what is on disk.
			if (destFile != null) {
				if (((LocalFile) destFile).exists() && destDir.getPath().equals(listView.currentDir.getPath())) {
					msgHandler.post(new Runnable() {
						public void run() {
							if (!listView.containsFile(destFile.getName())) {
								listView.updateFile(destFile);
								listView.notifyDataSetChanged();
							}
						}
					});
				}
			}

			AndroidUtils.releaseWakeLock(wakeLock);
			msgHandler.hideOneLineProgressDialog();
			switch (reason) {
				case 6:
					msgHandler.showToast(R.string.msg_copy_cancelled);
					break;
				default:
					msgHandler.showToast(R.string.msg_copy_failed);
					break;
			}
		}

	}

	/**
	 * copies the selected file items to the destination directory.
	 * @param itemList the file items to copy.
	 * @param destDir the destination directory to copy to.
	 */
	public void copyItems(ArrayList<FileListItem> itemList, String destDir) {
		// Stops at the first failing check and copies nothing. The checks are: the item is gone,
		// the destination is gone, or a folder would be copied into itself or its own subtree.
		// With an empty list, result stays true and super.copy still runs.
		boolean result = true;
		for(FileListItem item : itemList){
			result = checkValidFileItem(item);
			if(!result){
				break;
			}
			//check the destination directory exist.
			File dest = new File(destDir);
			result = checkValidDirectory(dest);
			if(!result){
				break;
			}
			
			//check the destination directory is sub path of item file!
			IFile file = item.file;
			// Appending "/" to both paths makes the prefix test whole-segment. For folder
			// /sdcard/doc: destination /sdcard/docs gives "/sdcard/docs/", which is allowed;
			// /sdcard/doc/a gives "/sdcard/doc/a/", which is rejected; /sdcard/doc itself is also
			// rejected.
			if(file.isDirectory() && (destDir+"/").startsWith(file.getPath()+"/")){
				msgHandler.showToast(R.string.msg_cannot_work_to_same_path);
				result = false;
				break;
			}
		}
		
		if(result){
			super.copy(itemList, destDir);
		}
	}
	
	/**
	 * Collects the directory itself and all files below it.
	 * @param dir the directory to walk.
	 * @return the collected files.
	 */
	private ArrayList<File> collectFiles(File dir) {
		// Depth-first walk that lists the directory itself first, then its entries in listFiles
		// order, recursing into subdirectories. For example, A holding file x and folder B with y
		// gives [A, x, B, y] when listFiles returns x before B. An unreadable directory yields
		// just itself.
		ArrayList<File> fileList = new ArrayList<File>();
		fileList.add(new LocalFile(dir.getPath()));
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) {
					fileList.addAll(collectFiles(child));
				} else {
					fileList.add(new LocalFile(child.getPath()));
				}
			}
		}
		return fileList;
	}
	
	/**
	 * checks whether any of the items, or any file inside a selected directory, is 10 MiB or larger.
	 * @param itemList the items to check.
	 * @return true if a file is too large.
	 */
	@Override
	protected boolean fileSizeCheck(ArrayList<FileListItem> itemList) {
		// Items are cast to File, which works because LocalFile is a File. The threshold 10485760
		// is 10 × 1024 × 1024, and a file of exactly that length already counts as too large. It
		// returns at the first hit, and folders' own lengths are included in the scan.
		ArrayList<File> fileList = new ArrayList<File>();
		for (FileListItem item : itemList) {
			if (item.file.isDirectory()) {
				fileList.addAll(collectFiles((File) item.file));
			} else {
				fileList.add((File) item.file);
			}
		}
		for (File file : fileList) {
			if (file.length() >= 10485760L) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Handles the context menu items of {@link FileListView}.
	 */
	public final boolean onMenuItemClick(MenuItem mItem) {
		// With no rows the click is reported as unhandled.
		boolean isMore = listView.getCount() == 0 ? false : true;
		if (!isMore)
			return false;
		
		// The position comes from AdapterContextMenuInfo, so this only handles context menus
		// opened on an AdapterView row.
		int position = ((AdapterView.AdapterContextMenuInfo) mItem.getMenuInfo()).position;
		final FileListItem fileItem = listView.getItem(position);
		// A vanished item returns false after checkValidFileItem has shown its toast and scheduled
		// the reload.
		boolean result = checkValidFileItem(fileItem);
		if(!result){
			return false;
		}
		
		//sets the selected item to the current item, for the seamless processes.
		listView.setCurrentItem(fileItem);
		switch (mItem.getItemId()) {
		// Ids 1 and 11 open the file for viewing and 12 for editing; a directory is entered
		// instead by openFile.
		case 1:
		case 11: {
			openFile(fileItem, Intent.ACTION_VIEW);
			break;
		}
		case 12: {
			openFile(fileItem, Intent.ACTION_EDIT);
			break;
		}
		case 2: {
			// The same dialog id the top-menu rename button shows.
			activity.showDialog(7);
			break;
		}
		case 3: {
			final Intent intent = ManagerUtils.createIntentForDiectoryChooser(
					"local",
					activity.getString(R.string.move_title));
			// Outside debug builds, the chooser intent is pinned to this app's package, so only
			// its own activity can handle it; the same pattern recurs below.
			if (!Debug.isDebug()) {
				intent.setPackage(activity.getPackageName());
			}
			activity.startActivityForResult(intent,
					2);
			break;
		}
		case 4: {
			final Intent intent = ManagerUtils.createIntentForDiectoryChooser(
					"local",
					activity.getString(R.string.copy_title));
			if (!Debug.isDebug()) {
				intent.setPackage(activity.getPackageName());
			}
			activity.startActivityForResult(intent, 3);
			break;
		}
		case 5: {
			showConfirmDeleteDialog();
			break;
		}
		case 8: {
			this.send(fileItem);
			break;
		}
		case 9: {
			showProperties(fileItem);
			break;
		}
		case 10: {
			//The extract menu item!
			if (checkValidFileItem(fileItem)) {
				LocalFile file = (LocalFile) fileItem.file;
				final Intent i = new Intent(activity, ExtractActivity.class);
				i.setData(Uri.fromFile(file));
				if(!Debug.isDebug()){
					i.setPackage(activity.getPackageName());
				}
				activity.startActivityForResult(i, 12);
			}
			break;
		}
		case 6: {
			// The same dialog id FileSizeCheck opens when no file is too large.
			activity.showDialog(17);
			break;
		}
		default:
			break;
		}
		return true;
	}

	/**
	 * Handles the top menu buttons.
	 */
	public final void onClick(View v) {
		((LocalActivity)activity).getSelectedItem();
	
		// Each top-menu button id maps to the same dialog, chooser or action as its context-menu
		// counterpart.
		switch (v.getId()) {
			case R.id.top_menu_rename: {
				activity.showDialog(7);
				break;
			}
			case R.id.top_menu_copy: {
				final Intent intent = ManagerUtils.createIntentForDiectoryChooser(
						"local",
						activity.getString(R.string.copy_title));
				if (!Debug.isDebug()) {
					intent.setPackage(activity.getPackageName());
				}
				activity.startActivityForResult(intent, 3);
				break;
			}
			case R.id.top_menu_move: {
				final Intent intent = ManagerUtils.createIntentForDiectoryChooser(
						"local",
						activity.getString(R.string.move_title));
				if (!Debug.isDebug()) {
					intent.setPackage(activity.getPackageName());
				}
				activity.startActivityForResult(intent,
						2);
				break;
			}
			case R.id.top_menu_send: {
				// With several selected items, one ACTION_SEND_MULTIPLE intent is built, skipping
				// directories, and one MIME type taken from the "doc" extension is used for the
				// whole batch. One item goes through send; none does nothing.
				final ArrayList<FileListItem> items = ((LocalFileListView)listView).getSelectedItemList();
				if (items.size() > 1) {
					Log.i(activity.getPackageName(), "send multiple");
					
					final Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
					
					final ArrayList<Uri> uriItems = new ArrayList<Uri>();
					for (FileListItem fItem : items) {
						if (!((LocalFile)fItem.file).isDirectory()) {
							uriItems.add(Uri.fromFile((LocalFile)fItem.file));
						}
					}
					
			   		sendIntent.setType(MimeTypeMapper.getMimeTypeFromExtension("doc"));
			   		sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriItems);
			   		activity.startActivity(Intent.createChooser(sendIntent, null));
					
				} else if (items.size() == 1) {
					this.send(items.get(0));
				}
				break;
			}
			case R.id.top_menu_sort: {
				activity.showDialog(1);
				break;
			}
			case R.id.top_menu_delete: {
				this.showConfirmDeleteDialog();
				break;
			}
			case R.id.top_menu_upload: {
				// The size scan can walk whole folder trees, so it runs in an AsyncTask instead of
				// the click handler.
				new FileSizeCheck().execute();
				break;
			}
			case R.id.top_menu_new_folder: {
				activity.showDialog(6);
				break;
			}
			case R.id.top_menu_refresh: {
				listView.changeDirectory(listView.currentDir);
				break;
			}
		}
	}
	
	/**
	 * onPreExecute and onPostExecute run on the UI thread around the background scan; a true
	 * result means some file is 10 MiB or larger.
	 */
	private final class FileSizeCheck extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected final Boolean doInBackground(Void... params) {
			return fileSizeCheck(((LocalActivity)activity).getSeletedItems());
		}
		
		@Override
		protected final void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			
			msgHandler.hideProgressDialog();
			
			// No oversized file leads to dialog 17; otherwise only the size-exceeded toast is
			// shown.
			if(!result) {
				activity.showDialog(17);
			} else {
				msgHandler.showToast(R.string.msg_upload_size_exceeded);
			}
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();

			msgHandler.showProgressDialog(R.string.msg_processing, cancelListener);
		}
	}

	protected static boolean hasDirectory(ArrayList<FileListItem> itemList) {
		// Stops at the first directory found; an empty list gives false.
		boolean hasDirectory = false;
		for(FileListItem item : itemList){
			if(item.file.isDirectory()){
				hasDirectory = true;
				break;
			}
		}
		return hasDirectory;
	}
	
	private void showConfirmDeleteDialog(){
		// With the confirm-deletion preference off, the selected items are deleted at once;
		// otherwise dialog 8 is shown.
		ManagerPreferences pref = ManagerPreferences.getInstance(activity);
		boolean confirmDeletion = pref.confirmDeletion();
		if(!confirmDeletion){
			LocalFileListView localListView = (LocalFileListView)listView;
			ArrayList<FileListItem> itemList = localListView.getSelectedItemList();
			deleteItems(itemList);
		}else{
			activity.showDialog(8);
		}
	}
	
	public final void deleteItems(ArrayList<FileListItem> deleteList) {
		// One inherited delete call per item, in list order; an empty list does nothing.
		for (FileListItem fileItem : deleteList) {
			delete(fileItem);
		}
	}
	
	public final void selectAll() {
		// The upward "../" row is never selected, and the last row becomes the activity's selected
		// item. For example, four rows with "../" first mark rows 1–3 and hand row 3 to the
		// activity.
		if (listView.getCount() > 0) {
			for(int i=0; i<listView.getCount(); i++){
				if(listView.getAdapter().getItem(i).upToDirectory){
					continue;
				}else{
					listView.getAdapter().getItem(i).selected = true;
				}
			}
			((LocalActivity) activity).setSelectedItem(listView.getAdapter().getItem(listView.getCount()-1));
			listView.notifyDataSetChanged();
			((LocalActivity) activity).updateTopMenu();
		}
	}
	
	public final void deSelectAll() {
		// Clears every row, including the upward one, and sets the activity's selected item to
		// null.
		for(int i=0; i<listView.getCount(); i++){
			listView.getAdapter().getItem(i).selected = false;
		}
		((LocalActivity)activity).setSelectedItem( null );
		listView.notifyDataSetChanged();
		((LocalActivity)activity).updateTopMenu();
	}
	
	public final void showProperties(FileListItem item) {
		LocalFile selectedObject = (LocalFile)item.file;
		Intent i = new Intent();
		// A custom properties action with the file URI and a "filename" extra, sent through a
		// chooser titled with the properties string.
		i.setAction("com.tf.intent.action.VIEW_PROPERTIES");
		i.addCategory(Intent.CATEGORY_DEFAULT);
		i.setData(Uri.fromFile(selectedObject));
		i.putExtra("filename", selectedObject.getName());
		Intent chooser = Intent.createChooser(i, activity.getString(R.string.fileproperties));
		activity.startActivity(chooser);
	}

	/**
	 * opens the file item; a directory is entered, a file is opened by an activity.
	 * opened documents are added to the recent files.
	 * @param fileItem the item to open.
	 * @param action the intent action.
	 */
	public final void openFile(FileListItem fileItem, String action) {
		// A vanished item stops here; a directory is entered instead of opened.
		if (!checkValidFileItem(fileItem)) {
			return;
		}
		
		LocalFile file = (LocalFile) fileItem.file;
		if (file.isDirectory()) {
			listView.changeDirectory(file);
			return;
		}
		
		Intent intent = new Intent(action);
		String ext = FileUtils.getExtension(file.getName());
		String mimeType = MimeTypeMapper.getMimeTypeFromExtension(ext);
		intent.setDataAndType(Uri.fromFile(file), mimeType == null ? "*/*" : mimeType);
		
		//checks the license for the document type.
		boolean isSupported = ProductUtils.isSupportedExtension(ext);
		boolean hasLicense = false;
		// For supported extensions, a suite license is checked first; without it, only the license
		// of the product matching the extension counts.
		if (isSupported) {
			intent.addCategory("com.tf.intent.category.DEFAULT");
			hasLicense = ManagerUtils.isValidSuiteLicense();
			if (hasLicense) {
				if (!"".equalsIgnoreCase("")) {
					intent.addCategory("com.tf.intent.category.SUITE");
				}
			} else if (ProductUtils.isCalcExtension(ext)) {
				hasLicense = ManagerUtils.isValidCalcLicense();
			} else if (ProductUtils.isShowExtension(ext)) {
				hasLicense = ManagerUtils.isValidShowLicense();
			} else if (ProductUtils.isWriteExtension(ext)) {
				hasLicense = ManagerUtils.isValidWriteLicense();
			}
		}
		
		Log.i(activity.getPackageName(), "Open : " + intent);
		
		boolean isOpened;
		// Supported and licensed files start directly, with isOpened false only on
		// ActivityNotFoundException; supported but unlicensed files get false. Unsupported files
		// set isOpened true, so they still reach the chooser below through !isSupported.
		if (isSupported) {
			if (hasLicense) {
				try {
					if (!Debug.isDebug()) {
						intent.setPackage(activity.getPackageName());
					}
					activity.startActivityForResult(intent, 11);
					isOpened = true;
				} catch (ActivityNotFoundException e) {
					isOpened = false;
				}
			} else {
				isOpened = false;
			}
		} else {
			isOpened = true;
		}
		
		//lets the user choose an application.
		if (!isSupported || !isOpened) {
			Intent chooser = Intent.createChooser(intent, activity.getText(R.string.open_title));
			intent.putExtra("key_filename", file.getAbsolutePath());
			intent.putExtra("preview", false);
			intent.putExtra("sort_order", 2);
			// Outside debug builds, the wrapped intent is pinned to this app's package, which
			// limits the chooser's targets to this app.
			if (!Debug.isDebug()) {
				intent.setPackage(activity.getPackageName());
			}
			activity.startActivityForResult(chooser, 11);
		}
		
		//adds the document to the recent files.
		boolean isPdf = ext.equalsIgnoreCase("pdf");
		boolean isHwp = ext.equalsIgnoreCase("hwp");
		// A file is recorded as recent only when isOpened and its extension is supported, pdf or
		// hwp. A supported file opened through the chooser after a license or lookup failure is
		// therefore not recorded.
		if (isOpened && (isSupported || isPdf || isHwp)) {
			int iconId;
			// The icon follows the product matching the extension; -1 means the icon_resource
			// column is left out of the row.
			if (ProductUtils.isCalcExtension(ext)) {
				iconId = R.drawable.ic_file_xls_64;
			} else if (ProductUtils.isWriteExtension(ext)) {
				iconId = R.drawable.ic_file_doc_64;
			} else if (ProductUtils.isShowExtension(ext)) {
				iconId = R.drawable.ic_file_ppt_64;
			} else if (isPdf) {
				iconId = R.drawable.ic_file_pdf_64;
			} else if (isHwp) {
				iconId = R.drawable.ic_file_hwp_64;
			} else {
				iconId = -1;
			}
			
			ContentValues values = new ContentValues();
			values.put("name", fileItem.name);
			values.put("description", fileItem.description);
			if (iconId != -1) {
				values.put("icon_resource", iconId);
			}
			values.put("file_path", file.getPath());
			// The stored intent copies the open intent but is retargeted at StartDocActivity, then
			// serialized with toURI into the recent-files row.
			Intent startIntent = new Intent(intent);
			startIntent.setClass(activity, StartDocActivity.class);
			values.put("intent", startIntent.toURI());
			values.put("state", 1);
			activity.getContentResolver().insert(RecentFilesProvider.getContentUri(activity), values);
		}
	}
	
	public final void prepareUpload(String serviceType) {
		// When already logged in, the service's directory chooser opens with request code 4.
		// Otherwise a login activity opens with request code 1: LoginActivity for "webtop" and
		// "tfs", WebLoginActivity for "boxnet".
		OnlineService webtop = OnlineService.getService(serviceType);
		boolean isLoggedIn = webtop.isLoggedIn();
		
		Intent loginIntent = null;
		if(isLoggedIn){ //Already logged.
			loginIntent = ManagerUtils.createIntentForDiectoryChooser(serviceType, activity.getString(R.string.upload_title));
			if(!Debug.isDebug()){
				loginIntent.setPackage(activity.getPackageName());
			}
			activity.startActivityForResult(loginIntent, 4);
		}else{ //Need to login.
			if(serviceType.equals("webtop") || 
					serviceType.equals("tfs")){
				loginIntent = new Intent(activity, LoginActivity.class);
				loginIntent.putExtra("tag", serviceType);
				loginIntent.putExtra("dir_tag", serviceType);
				if(!Debug.isDebug()){
					loginIntent.setPackage(activity.getPackageName());
				}
			}else if(serviceType.equals("boxnet")){
				loginIntent = new Intent(activity, WebLoginActivity.class);
				loginIntent.putExtra("dir_tag", serviceType);
				if(!Debug.isDebug()){
					loginIntent.setPackage(activity.getPackageName());
				}
			}
			activity.startActivityForResult(loginIntent, 1);
		}
	}
	
	/**
	 * sends the file.
	 * @param fileItem the send target file.
	 */
	private void send(FileListItem fileItem) {
		Log.i(activity.getPackageName(), "send : "+fileItem.file.getPath());
		
		LocalFile selectedObject = (LocalFile)fileItem.file;
		String fileName = selectedObject.getName();
		
		// The variable first holds the extension. A "txt" file is sent as "binary/raw"; other
		// extensions are mapped, and null becomes application/octet-stream below.
		String mimeType = FileUtils.getExtension(fileName);
		if (mimeType.equalsIgnoreCase("txt")) {
			mimeType = "binary/raw";
		} else {
			mimeType = MimeTypeMapper.getMimeTypeFromExtension(mimeType);
		}
		
		// The subject is the file name followed by " - " and the app name.
		String subject = selectedObject.getName() + " - "
				+ activity.getString(R.string.app_name);
		final Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
		sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		Uri uri = Uri.fromFile(selectedObject);
		
		if (mimeType == null) {
			mimeType = "application/octet-stream";
		}
		sendIntent.setType(mimeType);
		sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
		
		activity.startActivity(Intent.createChooser(sendIntent, null));
	}
	
	/**
	 * Validates user's input.<br>
	 * <ul>
	 * <li>replaces line breaks with spaces</li>
	 * <li>trims whitespace around the base name</li>
	 * <li>removes a last dot('.') character</li>
	 * </ul>
	 * @param name
	 * @return validated name
	 */
	private static String validateName(String name) {
		//replace line breaks
		name = name.replace('\n', ' ');
		
		//remove the extension
		String extension = FileUtils.getExtension(name);
		// The base name is cut at the last dot only when that dot is past index 0, so a name
		// starting with a dot keeps its base. Only the base is trimmed, then "." plus the
		// extension is re-appended.
		boolean hasExt = extension.length() > 0;
		int pos = name.lastIndexOf('.');
		if (pos > 0) {
			name = name.substring(0, pos);
		}
		
		//remove whitespace
		name = name.trim();
		
		// When no extension is reported but a dot sits past index 0, as with a trailing dot,
		// everything from that dot on is dropped and nothing is re-appended.
		if (hasExt) {
			name += "." + extension;
		}
		
		return name;
	}
	
	/**
	 * The name is used as given after validateName, with no extension added; the template only
	 * fixes the file's contents.
	 */
	public final void createNewFile(int templates, String name) {
		name = validateName(name);
		msgHandler.showProgressDialog(R.string.msg_processing, null);
		final LocalFile dir = (LocalFile) listView.currentDir;
		final LocalFile file = new LocalFile(dir, name);
		
		// An existing name is refused before any file is written.
		if (file.exists()) {
			msgHandler.hideProgressDialog();
			msgHandler.showToast(R.string.msg_exist_file_name);
			return;
		}
		
		int rawId = 0;
		// Template 0 selects the blank docx resource, 1 the blank xls and 2 the blank ppt.
		switch (templates) {
			case 0:
				rawId = R.raw.blank_docx;
				break;
			case 1:
				rawId = R.raw.blank_xls;
				break;
			case 2:
				rawId = R.raw.blank_ppt;
				break;
		}
		
		final int rid = rawId;
		
		Thread thread = new Thread() {
			public void run() {
				InputStream is = null;
				FileOutputStream fos;
				// Writing runs on a new thread. On IOException the dialog is hidden, any partly
				// written file is deleted and a failure toast is shown.
				try {
					file.createNewFile();
					is = activity.getResources().openRawResource(rid);
					fos = new FileOutputStream(file);
					FileUtils.copy(is, fos);
				} catch (IOException e) {
					e.printStackTrace();
					
					msgHandler.hideProgressDialog();
					
					if (file.exists()) {
						file.delete();
					}
					msgHandler.showToast(R.string.msg_newfile_failed);
					return;
				}
				
				// The list update, selection and open-for-edit are posted through msgHandler, as
				// the class's other list changes are, rather than done from the worker thread.
				msgHandler.post(new Runnable() {
					public void run() {
						FileListItem item = listView.updateFile(file);
						listView.notifyDataSetChanged();
						listView.setSelection(item);
						
						// The new file is opened for editing under the custom default category; a
						// missing handler is only logged.
						Intent OpenFileIntent = new Intent(Intent.ACTION_EDIT);
						OpenFileIntent.addCategory("com.tf.intent.category.DEFAULT");
						
						String ext = FileUtils.getExtension(file.getName());
						String mimeType = MimeTypeMapper.getMimeTypeFromExtension(ext);
						OpenFileIntent.setDataAndType(Uri.fromFile(file), mimeType);
						try {
							if(!Debug.isDebug()){
								OpenFileIntent.setPackage(activity.getPackageName());
							}
							activity.startActivityForResult(OpenFileIntent, 11);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
					}
				});
				
				msgHandler.hideProgressDialog();
			}
		};
		thread.start();
	}

	public void setFileListView(FileListView fileList) {
		// Must run before any other method here, since almost all of them use listView.
		this.listView = fileList;
	}

	public final void move(FileListItem fileItem, Intent intent) {
		// Rejects, in order: a vanished item, a missing destination, a destination that is the
		// item's current parent, and a destination whose parent path starts with the item's path.
		// For example, moving /sdcard/a into /sdcard/a/b/c is refused, because /sdcard/a/b starts
		// with /sdcard/a.
		String destDir = intent.getStringExtra("selected_dir");
		boolean result = checkValidFileItem(fileItem);
		if(!result){
			return;
		}
		File destFile = new File(destDir);
		result = checkValidDirectory(destFile);
		if(!result){
			return;
		}
		
		IFile srcFile = fileItem.file;
		if (srcFile.getParentIFile().getPath().equals(destDir)) {
			msgHandler.showToast(R.string.msg_same_directory);
			return;
		}
		
		String destParentPath = destFile.getParent();
		if (destParentPath != null && destParentPath.startsWith(srcFile.getPath())) {
			msgHandler.showToast(R.string.msg_cannot_move);
			return;
		}
		super.move(fileItem, intent);
	}
	
	/**
	 * moves the selected file items to the destination directory.
	 * @param itemList the file items to move.
	 * @param intent the result of the directory chooser, holding the destination directory.
	 */
	public void moveItems(ArrayList<FileListItem> itemList, Intent intent) {
		// Applies the single-item move checks to each item; the first failure returns without
		// moving anything, so a batch moves wholly or not at all.
		String destDir = intent.getStringExtra("selected_dir");
		
		boolean result = true;
		for(FileListItem item : itemList){
			result = checkValidFileItem(item);
			if(!result){
				return;
			}
			//check the destination directory is exists.
			File dest = new File(destDir);
			result = checkValidDirectory(dest);
			if(!result){
				return;
			}
			
			IFile srcFile = item.file;
			//check the source file and the destination directory are same.
			if (srcFile.getParentIFile().getPath().equals(destDir)) {
				msgHandler.showToast(R.string.msg_same_directory);
				return;
			}
			
			//check the destination directory is sub path of selected item's source path.
			String destParentPath = dest.getParent();
			if (destParentPath != null && destParentPath.startsWith(srcFile.getPath())) {
				msgHandler.showToast(R.string.msg_cannot_move);
				return;
			}
		}
		super.move(itemList, intent);
	}

	public final void newFolder(final IFile currentDir, String newFolderName) {
		// Goes straight to File.mkdir, which creates a single level, instead of a NewFolderAction.
		// An existing name only shows a toast.
		final LocalFile dir = (LocalFile) currentDir;
		newFolderName = validateName(newFolderName);
		final LocalFile folder = new LocalFile(dir, newFolderName);
		
		if (folder.exists()) {
			msgHandler.showToast(R.string.msg_exist_folder_name);
		} else {
			boolean isMade = folder.mkdir();
			
			if (isMade) {
				// After a successful mkdir, the row is added and the top menu refreshed through
				// msgHandler.post.
				msgHandler.post(new Runnable() {
					public void run() {
						listView.updateFile(folder);
						listView.notifyDataSetChanged();
						((LocalActivity) activity).updateTopMenu();
					}
				});
			} else {
				msgHandler.showToast(R.string.msg_newfolder_failed);
			}
		}
	}

	public final void rename(FileListItem fileItem, String newName) {
		
		// Synchronous rename through java.io.File; the item is updated in place afterwards.
		final LocalFile srcFile = (LocalFile) fileItem.file;
		
		boolean result = checkValidFileItem(fileItem);
		if(!result){
			return;
		}
		
		newName = validateName(newName);
		
		// A validated name equal to the current one does nothing.
		if (fileItem.name.equals(newName)) {
			return;
		}
		
		final File newMediaFile = new File(srcFile.getParent(), newName);
		boolean exist = newMediaFile.exists();
		
		// A clash is refused up front only when both are folders or both are files; a mixed clash
		// is left to renameTo, whose result decides.
		if (exist) {
			if ((srcFile.isDirectory() && newMediaFile.isDirectory())) {
				msgHandler.showToast(R.string.msg_exist_folder_name);
				return;
			} else if (srcFile.isFile() && newMediaFile.isFile()) {
				msgHandler.showToast(R.string.msg_exist_file_name);
				return;
			}
		}
		
		boolean isRename = srcFile.renameTo(newMediaFile);
		if (isRename) {
			final LocalFileListItem localFileItem = (LocalFileListItem)fileItem;
			// getMimeType reads item.file, so the before type must be taken before fileItem.file
			// is replaced; null becomes "" so the two can be compared.
			String mimeTypeBeforeRename = getMimeType(localFileItem);
			if(mimeTypeBeforeRename == null) mimeTypeBeforeRename = "";
			
			LocalFile newMediaFile2 = new LocalFile(newMediaFile.getPath());
			fileItem.file = newMediaFile2;
			fileItem.name = newName;
			
			String mimeTypeAfterRename = getMimeType(localFileItem);
			if(mimeTypeAfterRename == null) mimeTypeAfterRename = "";
			
			// The icon is recomputed from the new file.
			fileItem.icon = listView.iconMap.getIcon(fileItem.file);
			
			// If the type changed, for example a.doc to a.txt, the thumbnail is dropped, the media
			// entry is replaced and the old cache directory is deleted on a background thread. If
			// it is unchanged, for example a.doc to b.doc, the media path is rewritten and the
			// cache directory is renamed to the new file's cache path.
			if(!mimeTypeBeforeRename.equalsIgnoreCase(mimeTypeAfterRename)){ //the mime type has changed
				fileItem.thumbnail = null;
				
				//delete old contents on media databases.
				MediaFileUtils.deleteMediaFile(activity, srcFile);
				//update a file into the media database.
				MediaFileUtils.updateNewMediaFile(activity, newMediaFile);
				
				final Uri oldUri = Uri.fromFile(srcFile);
				final String oldCacheBaseDirPath = FileUtils.getCacheBaseDirFor(activity.getContentResolver(), oldUri);
				final File oldCacheBaseDirFile = new File(oldCacheBaseDirPath);
				if(oldCacheBaseDirFile.exists()){
					//delete the old cache directory.
					new Thread() {
						@Override
						public void run() { //in background Thread.
							FileUtils.rmdirs(new File(oldCacheBaseDirPath));
						}
					}.start();
				}
			}else{
				//update the db, the old path to the new path.
				MediaFileUtils.updateMediaFilePath(activity, srcFile.getPath(), newMediaFile.getPath());
				
				//move the cache directory to the new path.
				final Uri oldUri = Uri.fromFile(srcFile);
				final String oldCacheBaseDirPath = FileUtils.getCacheBaseDirFor(activity.getContentResolver(), oldUri);
				final File oldCacheBaseDirFile = new File(oldCacheBaseDirPath);
				if(oldCacheBaseDirFile.exists()){
					Uri newUri = Uri.fromFile(newMediaFile);
					String newCacheBaseDirPath = FileUtils.getCacheBaseDirFor(activity.getContentResolver(), newUri);
					oldCacheBaseDirFile.renameTo(new File(newCacheBaseDirPath));
				}
			}
			//change the current dir, it is better way than access via the item list.
			listView.changeDirectory(listView.currentDir);
			// The shown folder is reloaded and then sorted, rather than fixing up the single row.
			listView.sort();
			listView.notifyDataSetChanged();
			
			msgHandler.showToast(R.string.msg_rename_completed, 1000);
		} else {
			msgHandler.showToast(R.string.msg_rename_failed);
		}
	}
	
	@Override
	protected NewFolderAction createNewFolderAction() {
		// local don't support this action.
		return null;
	}
	
	@Override
	protected NewFolderAction.NewFolderListener createNewFolderListener() {
		// local don't support this action.
		return null;
	}
	protected DeleteAction createDeleteAction() {
		return new LocalDeleteAction();
	}
	
	protected DeleteAction.DeleteListener createDeleteListener(FileListItem fileItem) {
		// Each deletion gets its own listener bound to the item, which it removes when no
		// fileItemList is set.
		return new LocalDeleteListener(fileItem);
	}
	
	/**
	 * Unlike the copy and move listeners, it holds no wake lock and uses the plain progress
	 * dialog.
	 */
	private final class LocalDeleteListener implements DeleteAction.DeleteListener{
		FileListItem item;
		
		public LocalDeleteListener(FileListItem item){
			this.item = item;
		}

		public void deleteStarted() {
			msgHandler.showProgressDialog( R.string.msg_processing,cancelListener);
		}

		public void deleteFinished(DeleteEvent event) {
			// The posted runnable reads fileItemList when it runs, not when it is posted; hiding
			// the dialog and the toast happen immediately.
			final LocalFileActionAdapter adapter = LocalFileActionAdapter.this;
			msgHandler.post( new Runnable(){
				public void run() {
					if(adapter.fileItemList != null){
						Iterator<FileListItem> iterator = adapter.fileItemList.iterator();
						while(iterator.hasNext()){
							FileListItem item = iterator.next();
							listView.removeItem(item );
						}
					}else{
						listView.removeItem(item);
					}
					adapter.fileItemList = null;
					listView.notifyDataSetChanged();
					((LocalActivity)activity).updateTopMenu();
				}
			});
			msgHandler.hideProgressDialog();
			
			msgHandler.showToast(R.string.msg_delete_completed, 1000);
		}

		public void deleteFailed(DeleteEvent event, int reason) {
			msgHandler.hideProgressDialog();
			switch (reason) {
				case 6:
					msgHandler.showToast(R.string.msg_delete_cancelled);
					break;
				default:
					msgHandler.showToast(R.string.msg_delete_failed);
					break;
			}
		}
		
		public void deleteItem(DeleteEvent event){
			// Called per deleted file, so each is removed from the media database.
			LocalFile file = (LocalFile)event.currentFile;
			MediaFileUtils.deleteMediaFile(activity, file);
		}

	}

	/**
	 * Only downloadFinished acts; the other download callbacks are empty.
	 */
	public void downloadPrepared() {
	}

	public void downloadStarted(TransferEvent event) {
	}

	public void downloading(TransferEvent event) {
	}

	public void downloadFinished(TransferEvent event) {
		// The file is added only when it landed in the folder on screen and no row has its name
		// yet, so a repeated download does not duplicate the row.
		final IFile destFile = event.currentDestFile;
		
		if(destFile.getParentIFile().getPath().equals(listView.currentDir.getPath())){
			msgHandler.post( new Runnable(){
				public void run() {
					if(!listView.containsFile(destFile.getName())){
						listView.updateFile(destFile);
						listView.notifyDataSetChanged();
					}
				}
			});
		}
		
	}

	public void downloadFailed(TransferEvent event, int reason) {
	}

	public void downloadCancelled(TransferEvent event) {
	}
	
}
