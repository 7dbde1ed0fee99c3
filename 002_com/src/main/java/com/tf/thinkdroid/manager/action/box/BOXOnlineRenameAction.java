/*
 * Renames a Box file or folder in place. doAction fires the start event and sends a rename request
 * with the item's kind, id and renameTo. onComplete fires the finish event, whose destFile is the
 * same srcFile object. onFailed prints the stack trace and passes on the exception's error code.
 */
package com.tf.thinkdroid.manager.action.box;

import com.tf.thinkdroid.manager.action.RenameAction;
import com.tf.thinkdroid.manager.action.box.util.BOXOnlineRequestUtil;
import com.tf.thinkdroid.manager.action.box.util.BOXRenameListener;
import com.tf.thinkdroid.manager.action.event.RenameEvent;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.file.box.BOXOnlineFile;
import com.tf.thinkdroid.manager.file.box.util.Box;
import com.tf.thinkdroid.manager.online.box.BOXOnlineService;

/**
 * Renames a file or folder on Box.
 *
 */
public final class BOXOnlineRenameAction extends RenameAction implements BOXOnlineService.FileActionListener {

	private String auth_token;
	
	public BOXOnlineRenameAction(String authToken) {
		this.auth_token = authToken;
	}
	
	@Override
	public final void doAction() {
		fireRenameStarted(new RenameEvent(srcFile, renameTo));
		
		String type = srcFile.isDirectory()?"folder":"file";
		String token = auth_token;
		String name = renameTo;
		BOXOnlineFile file = (BOXOnlineFile)srcFile;
		long id = Long.parseLong(file.getId());
		Box message = Box.getInstance("YOUR_BOX_API_KEY");
		message.rename(token, type, id, name, new BOXRenameListener(this));
		
		if(this.isCancelled()){
			
		}
	}

	@Override
	public final void onComplete(Object result) {
		RenameEvent event = new RenameEvent(srcFile, renameTo);
		// destFile is srcFile itself, so listeners get the same file object back; the name held by
		// srcFile is not changed here.
		event.destFile = srcFile;
		fireRenameFinished(event);
	}

	@Override
	public final void onFailed(OnlineException e) {
		e.printStackTrace();
		fireRenameFailed(new RenameEvent(srcFile, renameTo), e.errorCode);
	}

}
