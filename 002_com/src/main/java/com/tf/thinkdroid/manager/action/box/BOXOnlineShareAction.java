/*
 * Shares a Box file or folder with a list of e-mail addresses. doAction copies emailList into an
 * array and sends a public-share request with the item's kind, id and message text. onComplete
 * marks srcFile as shared and fires the finish event, and onFailed fires the failure event with
 * code 0.
 */
package com.tf.thinkdroid.manager.action.box;

import com.tf.thinkdroid.manager.action.box.util.BOXOnlineRequestUtil;
import com.tf.thinkdroid.manager.action.box.util.BOXPublicShareListener;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.action.online.ShareAction;
import com.tf.thinkdroid.manager.file.box.BOXOnlineFile;
import com.tf.thinkdroid.manager.file.box.util.Box;
import com.tf.thinkdroid.manager.online.box.BOXOnlineService;

import java.util.Iterator;

/**
 *  Shares a file or folder on Box.
 *
 */
public final class BOXOnlineShareAction extends ShareAction implements BOXOnlineService.FileActionListener {

	private String auth_token;
	
	public BOXOnlineShareAction(String authToken) {
		this.auth_token = authToken;
	}
	
	@Override
	public final void doAction() {
		fireShareStarted(srcFile);
		
		String token = auth_token;
		String type = srcFile.isDirectory()?"folder":"file";
		
		// The array is sized from emailList and filled in its iteration order.
		String message1[] = new String[emailList.size()];
		Iterator<String> iterator = emailList.iterator();
		int i = 0;
		while(iterator.hasNext()){
			message1[i++] = iterator.next();
		}
		String group_id = "";
		
		long id = Long.parseLong(srcFile.getId());
		// This reads the field named message; from the next line on, a local Box variable with the
		// same name shadows that field.
		String text = message;
		Box message = Box.getInstance("YOUR_BOX_API_KEY");
		message.publicShare(token, type, id, group_id, text, message1, new BOXPublicShareListener(this));
		
		
	}

	@Override
	public final void onComplete(Object result) {
		
		((BOXOnlineFile)srcFile).isShared = true;
		fireShareFinished(srcFile);
	}

	@Override
	public final void onFailed(OnlineException e) {
		fireShareFailed(srcFile, 0);
	}

}
