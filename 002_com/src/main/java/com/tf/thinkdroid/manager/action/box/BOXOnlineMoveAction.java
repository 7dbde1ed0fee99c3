/*
 * Moves a Box file or folder into another Box folder with one move request. doAction fires the
 * start event, reads the item kind and both ids, then sends the request unless the action was
 * cancelled. onComplete fires the finish event with destDir as the resulting file, and onFailed
 * passes on the exception's error code.
 */
package com.tf.thinkdroid.manager.action.box;

import com.tf.thinkdroid.manager.action.MoveAction;
import com.tf.thinkdroid.manager.action.box.util.BOXOnlineRequestUtil;
import com.tf.thinkdroid.manager.action.box.util.BOXMoveListener;
import com.tf.thinkdroid.manager.action.event.MoveEvent;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.file.box.util.Box;
import com.tf.thinkdroid.manager.online.box.BOXOnlineService;

/**
 *  Moves a file or folder on Box.
 *
 */
public final class BOXOnlineMoveAction extends MoveAction implements BOXOnlineService.FileActionListener {

	private String auth_token;
	
	public BOXOnlineMoveAction(String authToken) {
		this.auth_token = authToken;
	}
	
	@Override
	public final void doAction() {
		fireMoveStarted(new MoveEvent(srcFile, destDir));
		
		String type = srcFile.isDirectory()?"folder":"file";
		String token = auth_token;
		long id = Long.parseLong(srcFile.getId());
		// The ids are parsed before the cancel check, so a non-numeric id throws even for a
		// cancelled move.
		long path_id = Long.parseLong(destDir.getId());
		// The cancel check runs before the request is sent, so a cancelled move is never issued.
		if(this.isCancelled()){
			// Code 6 is the same failure code the copy action reports for a cancel.
			fireMoveFailed(new MoveEvent(srcFile, destDir), 6);
			return;
		}
		Box message = Box.getInstance("YOUR_BOX_API_KEY");
		message.move(token, type, id, path_id, new BOXMoveListener(this));
	}

	@Override
	public final void onComplete(Object result) {
		
		MoveEvent event = new MoveEvent(srcFile, destDir);
		event.destFile = destDir;
		fireMoveFinished(event);
	}

	@Override
	public final void onFailed(OnlineException e) {
		
		fireMoveFailed(new MoveEvent(srcFile, destDir), e.errorCode);
	}


}
