/*
 * Uploads a local file or a whole local folder tree to a Box folder. doAction flattens the source
 * into a list in which each folder comes ahead of its contents, then walks that list in order.
 * Folders are created on Box one at a time, and the loop blocks until the create callback records
 * the new folder's id in folderMap. Files are sent with an upload request aimed at the Box folder
 * of their local parent. Progress, completion and failure of file uploads come back through
 * onProgress, onComplete and onFailed, which fire the shared event field.
 */
package com.tf.thinkdroid.manager.action.box;

import com.tf.thinkdroid.manager.action.box.util.BOXOnlineRequestUtil;
import com.tf.thinkdroid.manager.action.box.util.BOXFileUploadListener;
import com.tf.thinkdroid.manager.action.box.util.BOXCreateFolderListener;
import com.tf.thinkdroid.manager.action.event.TransferEvent;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.action.online.UploadAction;
import com.tf.thinkdroid.manager.file.box.util.Box;
import com.tf.thinkdroid.manager.file.box.util.BoxFolder;
import com.tf.thinkdroid.manager.file.local.LocalFile;
import com.tf.thinkdroid.manager.file.online.tf.TFOnlineFile;
import com.tf.thinkdroid.manager.online.box.BOXOnlineService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 *  Uploads local files to Box.
 *
 */
public final class BOXOnlineUploadAction extends UploadAction implements BOXOnlineService.OnlineFileActionListener {

	/**
	 * Maps a local folder path to the Box folder made for it, or to null when creation failed. The
	 * create callbacks write to it, and doAction waits on it as a monitor.
	 */
	private HashMap<String, TFOnlineFile> folderMap = new HashMap<String, TFOnlineFile>();

	private HashMap<String, TFOnlineFile> folderMap1 = new HashMap<String, TFOnlineFile>();
	
	private long destination_id;
	
	private String authToken;

	private TransferEvent event;

	public Timer timer;

	public BOXOnlineUploadAction(String authToken) {
		this.authToken = authToken;
	}

	/**
	 * 根据传入的文件列表和路径，得到上传的文件列表
	 *
	 * @param srcDir
	 *            起始文件夹
	 * @return 上传的文件列表
	 */
	private ArrayList<LocalFile> collectUploadFiles(File srcDir) {
		// The directory is added before its contents, so every folder precedes the items beneath
		// it, and its Box id exists before they need it. For a source a/ holding b.txt and
		// c/d.txt, a comes first, and c comes before c/d.txt. If srcDir is a plain file, listFiles
		// returns null and the list holds only that file.
		ArrayList<LocalFile> out = new ArrayList<LocalFile>();
		out.add(new LocalFile(srcDir.getPath()));
		File[] srcFiles = srcDir.listFiles();

		if (srcFiles != null) {
			for (File srcFile : srcFiles) {
				if (srcFile.isDirectory()) {
					out.addAll(collectUploadFiles(srcFile));
				} else {
					out.add(new LocalFile(srcFile.getPath()));
				}
			}
		}
		return out;
	}

	@Override
	public final void doAction() {
		
		event = new TransferEvent(srcFile, destDir);

		ArrayList<LocalFile> files = collectUploadFiles((LocalFile) srcFile);

		fireUploadPrepared(event);

		for (int i = 0; i < files.size(); i++) {
			LocalFile localFile = files.get(i);
			// Each item goes into the Box folder made for its local folder; srcDir itself goes into
			// the destination folder.
			TFOnlineFile parentFolder = folderMap.get(localFile.getParent());
			// For the source item itself, its parent path has no entry in folderMap, so the id
			// falls back to destDir's id.
			destination_id = Long.parseLong(parentFolder != null ? parentFolder.id : destDir.getId());

			event = new TransferEvent(srcFile, destDir);
			event.totalFileCount = files.size();
			event.currentFile = srcFile;
			event.progress = 0;
			event.currentFileIndex = i;
			fireUploadStarted(event);
			

    		String token = authToken;
    		String file_code = "upload";
    		LocalFile file = localFile;
    		String file_name = file.getName();
    		long dest_id = destination_id;
    		Box message = Box.getInstance("YOUR_BOX_API_KEY");
    		
    		// A folder is made on Box, and the loop waits for it so that its items go into it; a
    		// folder that can't be made is reported as failed and ends the upload.
    		if (file.isDirectory()) {
    			final String folderPath = file.getPath();
    			message.createFolder(token, dest_id, file_name, false, new BOXCreateFolderListener(new BOXOnlineService.FileActionListener() {
    				public void onComplete(Object result) {
    					TFOnlineFile folder = new TFOnlineFile();
    					folder.id = Long.toString(((BoxFolder) result).getId());
    					synchronized (folderMap) {
    						folderMap.put(folderPath, folder);
    						folderMap.notifyAll();
    					}
    				}
    				public void onFailed(OnlineException e) {
    					BOXOnlineUploadAction.this.onFailed(e);
    					synchronized (folderMap) {
    						folderMap.put(folderPath, null);
    						folderMap.notifyAll();
    					}
    				}
    			}));
    			synchronized (folderMap) {
    				// The wait ends when this path has a map entry, null included, or on an
    				// interrupt. After an interrupt with no entry, get returns null, so the upload
    				// stops as well.
    				while (!folderMap.containsKey(folderPath)) {
    					try {
    						folderMap.wait();
    					} catch (InterruptedException e) {
    						break;
    					}
    				}
    			}
    			if (folderMap.get(folderPath) == null) {
    				break;
    			}
    			fireUploadFinished(event);
    		} else {
    			message.upload(token, file_code, file, file_name, dest_id, new BOXFileUploadListener(this));
    		}
    		fireUploading(event);

			
			if (this.isCancelled()) {
				fireUploadCanceled(event);
				break;
			}
		}
	}



	@Override
	public final void onComplete() {
		fireUploadFinished(event);
		
	}
	

	@Override
	public final void onFailed(OnlineException e) {
		fireUploadFailed(event, e.errorCode);
	}
	


	@Override
	public final void onProgress(long transferedByte) {
		event.progress = transferedByte;
		fireUploading(event);
	}
}
