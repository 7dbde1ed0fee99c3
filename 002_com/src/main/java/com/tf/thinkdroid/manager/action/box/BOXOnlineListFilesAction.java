/*
 * Lists the direct children of a Box folder. doAction fires the start event and asks the Box
 * client for the folder's account tree, using the mode "onelevel". The tree listener is given the
 * parent and an empty list, and later calls onComplete with the built file list or onFailed with
 * the error. Each callback fires a new event that carries the same parent and filter.
 */
package com.tf.thinkdroid.manager.action.box;

import com.tf.thinkdroid.manager.action.ListFilesAction;
import com.tf.thinkdroid.manager.action.box.util.BOXOnlineRequestUtil;
import com.tf.thinkdroid.manager.action.box.util.BOXAccountTreeListener;
import com.tf.thinkdroid.manager.action.event.ListFilesEvent;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.box.util.Box;
import com.tf.thinkdroid.manager.online.box.BOXOnlineService;

import java.util.ArrayList;

/**
 *  Lists the files of a Box folder.
 *
 */
public final class BOXOnlineListFilesAction extends ListFilesAction implements BOXOnlineService.AccountTreeListener {

	private String authToken;
	
	public BOXOnlineListFilesAction(String authToken) {
		this.authToken = authToken;
	}
	
	@Override
	public final void doAction() {
		fireListFilesStarted(new ListFilesEvent(parent, filter));
        
        String token = authToken;
        IFile ps = parent;
        String mode = "onelevel";
        String message1[] = {mode};
        ArrayList<IFile> parents = new ArrayList<IFile>();
        Box message = Box.getInstance("YOUR_BOX_API_KEY");
        message.getAccountTree(token, Long.parseLong(ps.getId()), message1, new BOXAccountTreeListener(ps, parents, this));
        
        // Thread.interrupted clears the thread's interrupt flag as it checks it. The method
        // returns either way, so only the clearing has an effect.
        if(Thread.interrupted())
        	return;
	}
	
	@Override
	public final void onComplete(ArrayList<IFile> filelist) {
	  	ListFilesEvent event = new ListFilesEvent(parent, filter);
		event.files = filelist;
		fireListFilesFinished(event);
	}

	@Override
	public final void onFailed(OnlineException e) {
		e.printStackTrace();
		fireListFilesFailed(new ListFilesEvent(parent, filter), e.errorCode);
	}

}
