/*
 * Creates a named folder inside a Box folder. doAction fires the start event and sends a create
 * request with the parent's id and folderName. onComplete turns the returned BoxFolder into a
 * BOXOnlineFile linked to the parent and fires it in the finish event, while onFailed fires the
 * failure event.
 */
package com.tf.thinkdroid.manager.action.box;

import com.tf.thinkdroid.manager.action.NewFolderAction;
import com.tf.thinkdroid.manager.action.box.util.BOXOnlineRequestUtil;
import com.tf.thinkdroid.manager.action.box.util.BOXCreateFolderListener;
import com.tf.thinkdroid.manager.action.event.NewFolderEvent;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.file.box.BOXOnlineFile;
import com.tf.thinkdroid.manager.file.box.util.Box;
import com.tf.thinkdroid.manager.file.box.util.BoxFolder;
import com.tf.thinkdroid.manager.online.box.BOXOnlineService;

/**
 * Creates a new folder on Box.
 *
 */
public final class BOXOnlineNewFolderAction extends NewFolderAction implements BOXOnlineService.FileActionListener {

	private String auth_token;
	
	public BOXOnlineNewFolderAction(String authToken) {
		this.auth_token = authToken;
	}
	
	@Override
	public final void doAction() {
		fireNewFolderStarted(new NewFolderEvent(parent, folderName));
		String token = auth_token;
		long id = Long.parseLong(parent.getId());
		String title = folderName;
		Box message = Box.getInstance("YOUR_BOX_API_KEY");
		message.createFolder(token, id, title, false, new BOXCreateFolderListener(this));
		if(this.isCancelled()){
			
		}
	}

	@Override
	public final void onComplete(Object result) {
		// wrap the created Box folder as an online file
		BoxFolder boxFolder = (BoxFolder) result;
		// The new file is filled field by field from the Box result: id, path, name and update
		// time. isDirectory is set to true, and the parent is cast to BOXOnlineFile, so a parent
		// of any other type throws ClassCastException here.
		BOXOnlineFile newFolder = new BOXOnlineFile();
		newFolder.id = boxFolder.getId();
		newFolder.path = boxFolder.getPath();
		newFolder.name = boxFolder.getFolderName();
		newFolder.isDirectory = true;
		newFolder.lastModified = boxFolder.getUpdated();
		newFolder.parent = (BOXOnlineFile)parent;
		
		NewFolderEvent event = new NewFolderEvent(parent, folderName);
		event.newFolder = newFolder;
		fireNewFolderFinished(event);
	}

	@Override
	public final void onFailed(OnlineException e) {
		
		// Failure is reported with error code 0; the exception's own code is not passed on.
		fireNewFolderFailed(new NewFolderEvent(parent, folderName), 0);
	}

}
