/*
 * Deletes one Box file or folder with a single delete request. doAction fires the start event and
 * sends the request. The Box client later answers through onComplete, which fires the finish event
 * with the deleted file set as current, or through onFailed, which passes on the exception's error
 * code.
 */
package com.tf.thinkdroid.manager.action.box;

import com.tf.thinkdroid.manager.action.DeleteAction;
import com.tf.thinkdroid.manager.action.box.util.BOXOnlineRequestUtil;
import com.tf.thinkdroid.manager.action.box.util.BOXDeleteListener;
import com.tf.thinkdroid.manager.action.event.DeleteEvent;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.file.box.util.Box;
import com.tf.thinkdroid.manager.online.box.BOXOnlineService;

/**
 *  Deletes a file or folder on Box.
 *
 */
public final class BOXOnlineDeleteAction extends DeleteAction implements BOXOnlineService.FileActionListener {

	private String auth_token;
	
	private DeleteEvent event;
	
	public BOXOnlineDeleteAction(String authToken) {
		
		this.auth_token = authToken;
	}
	
	@Override
	public final void doAction() {
		
		
		// The event is kept in a field, but onComplete builds a fresh one rather than reusing it.
		event = new DeleteEvent(srcFile);
		fireDeleteStarted(event);
		String type = srcFile.isDirectory()?"folder":"file";
		String token = auth_token;
		long id = Long.parseLong(srcFile.getId());
		Box message = Box.getInstance("YOUR_BOX_API_KEY");
		message.delete(token, type, id, new BOXDeleteListener(this));
		
	}

	@Override
	public final void onComplete(Object result) {
		event = new DeleteEvent(srcFile);
		event.currentFile = srcFile;
		fireDeleteFinished(event);
	}

	@Override
	public final void onFailed(OnlineException e) {
		fireDeleteFailed(new DeleteEvent(srcFile), e.errorCode);
	}

}
