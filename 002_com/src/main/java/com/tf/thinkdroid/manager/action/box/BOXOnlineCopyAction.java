/*
 * Copies a Box file or folder into a Box destination folder with one copy request and reports the
 * outcome through the inherited copy listeners. doAction fires the start event and sends the
 * request. The Box client later answers through the wrapping listener with onComplete or onFailed,
 * and each of these fires the finish or failure event.
 */
package com.tf.thinkdroid.manager.action.box;

import com.tf.thinkdroid.manager.action.CopyAction;
import com.tf.thinkdroid.manager.action.box.util.BOXOnlineRequestUtil;
import com.tf.thinkdroid.manager.action.box.util.BOXCopyListener;
import com.tf.thinkdroid.manager.action.event.CopyEvent;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.file.box.BOXOnlineFile;
import com.tf.thinkdroid.manager.file.box.util.Box;
import com.tf.thinkdroid.manager.online.box.BOXOnlineService;

/**
 *  Copies a file or folder on Box.
 *
 */
public final class BOXOnlineCopyAction extends CopyAction implements BOXOnlineService.FileActionListener {

	private String auth_token;
	
	public BOXOnlineCopyAction(String authToken) {
		this.auth_token = authToken;
	}
	
	@Override
	public final void doAction() {
		fireCopyStarted(new CopyEvent(srcFile, destDir));
		
		BOXOnlineFile file = (BOXOnlineFile)srcFile;
		BOXOnlineFile to = (BOXOnlineFile)destDir;
		// Box's request takes the item kind as the string "folder" or "file", chosen from
		// isDirectory.
		String type = file.isDirectory()?"folder":"file";
		String token = auth_token;
		// Both ids are parsed as long, so an id that is not a decimal number throws
		// NumberFormatException before any request is sent.
		long id = Long.parseLong(file.getId());
		long path_id = Long.parseLong(to.getId());
		Box message = Box.getInstance("YOUR_BOX_API_KEY");
		message.copy(token, type, id, path_id, new BOXCopyListener(this));
	}


	@Override
	public final void onComplete(Object result) {
		// A cancel requested while the request was in flight turns the completion into a failure
		// with code 6 instead of a finish event.
		if(this.isCancelled()){
			fireCopyFailed(new CopyEvent(srcFile, destDir), 6);
		} else {
			CopyEvent event = new CopyEvent(srcFile, destDir);
			event.destFile = (BOXOnlineFile)destDir;
			fireCopyFinished(event);
		}
	}
	
	@Override
	public final void onFailed(OnlineException e) {
		fireCopyFailed(new CopyEvent(srcFile, destDir), e.errorCode);
	}

}
