/*
 * Downloads a single Box file into a local folder. doAction builds one shared TransferEvent, picks
 * a local name, fires the prepared and started events, and hands the request to the Box client
 * together with the destination file. Progress, completion and failure come back through
 * onProgress, onComplete and onFailed, which all update and fire that same event. The base class's
 * stream and listing hooks return null here, because the client is given the destination file
 * directly.
 */
package com.tf.thinkdroid.manager.action.box;

import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.manager.action.box.util.BOXOnlineRequestUtil;
import com.tf.thinkdroid.manager.action.box.util.BOXFileDownloadListener;
import com.tf.thinkdroid.manager.action.event.TransferEvent;
import com.tf.thinkdroid.manager.action.online.DownloadAction;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.box.util.Box;
import com.tf.thinkdroid.manager.file.local.LocalFile;
import com.tf.thinkdroid.manager.online.box.BOXOnlineService;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

/**
 *  Downloads a file from Box.
 *
 */
public final class BOXOnlineDownloadAction extends DownloadAction implements BOXOnlineService.OnlineFileActionListener {

	private String auth_token;

	private File destFile;
	
	private TransferEvent event;

	public BOXOnlineDownloadAction(String authToken) {
		this.auth_token = authToken;
	}

	@Override
	public final void doAction() {
		event = new TransferEvent(srcFile, destDir);
		// pick a destination name that does not clash with existing files
		destFile = FileUtils.getAlternativeFile((File)destDir, srcFile.getName());
		fireDownloadPrepared(event);
		
		event.progress = 0;
		event.currentFile = srcFile;
		event.currentDestFile = new LocalFile(destFile.getPath());
		event.currentFileIndex = 0;
		// Only srcFile is transferred, so it is file index 0 of a total of 1.
		event.totalFileCount = 1;
		fireDownloadStarted(event);

		String token = auth_token;
		IFile file = srcFile;
		File save_to = destFile;
		Box message = Box.getInstance("YOUR_BOX_API_KEY");
		message.download(token, Long.parseLong(file.getId()), save_to, null, new BOXFileDownloadListener(this));
		
		fireDownloading(event);
	}
	
	@Override
	protected final InputStream getInputStream(IFile remotefile) throws OnlineException {
		return null;
	}

	@Override
	protected final ArrayList<IFile> getListFiles(IFile srcDir) {
		return null;
	}

	@Override
	public final void onProgress(long transferedByte) {
		// progress is overwritten with each reported value, and the same event object is fired
		// again.
		event.progress = transferedByte;
		fireDownloading(event);
	}

	@Override
	public final void onComplete() {
		if(this.isCancelled())
			fireDownloadCancelled(event);

		fireDownloadFinished(event);
	}

	@Override
	public final void onFailed(OnlineException e) {
		fireDownloadFailed(event, e.errorCode);
	}

}
