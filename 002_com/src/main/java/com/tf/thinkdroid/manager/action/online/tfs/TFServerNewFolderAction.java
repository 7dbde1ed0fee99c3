/*
 * Creates a folder on TFServer under parent after checking its name, then reads back the new
 * folder's info for the finished event. Names that fail the character pattern are refused with
 * code 910 before any server call. An OnlineException becomes a failed event with its errorCode,
 * and cancellation after creation ends the call with no finished event.
 */
package com.tf.thinkdroid.manager.action.online.tfs;

import com.tf.base.BuildConst;
import com.tf.thinkdroid.manager.action.NewFolderAction;
import com.tf.thinkdroid.manager.action.event.NewFolderEvent;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.file.online.tfs.TFServerFile;
import com.tf.thinkdroid.manager.online.tfs.util.TFServerLogin;

import java.util.regex.Pattern;

/**
 * New Folder Action for TFServer
 */
public final class TFServerNewFolderAction extends NewFolderAction {
    private TFServerLogin login;
    
    public TFServerNewFolderAction(TFServerLogin login) {
        super();
        
        this.login = login;
    }
    
    public final void doAction() {
        fireNewFolderStarted(new NewFolderEvent (parent, folderName));
        
        TFServerFile server_folder_parent = (TFServerFile)parent;
        String server_folder_child = folderName;

        // The set of allowed characters depends on the server product type
        if (!Pattern.compile(BuildConst.TFS_PRODUCT_TYPE == 0 ? "[^\\\\#:;*?<>\\|%\\+\"~/]+" : "[^\\\\:*?\"<>\\|/]+")
                .matcher(server_folder_child).matches()) {
        	fireNewFolderFailed (new NewFolderEvent (parent, folderName), 910);
        	return;
        }
        
        TFServerFile newfile;
        try {
            login.requester.mkdir(server_folder_parent.getPath(), folderName);
            String path = (server_folder_parent.getPath() + "/" + folderName).replaceAll("//", "/");
            newfile = (TFServerFile) login.requester.info(path, server_folder_parent.getPath());
            newfile.parent = (TFServerFile)parent;
        } catch (OnlineException e) {
            fireNewFolderFailed (new NewFolderEvent (parent, folderName), e.errorCode);
            return;
        }
        
        if(isCancelled()) {
            return;
        }

        NewFolderEvent nfe = new NewFolderEvent(parent, folderName);
        nfe.newFolder = newfile;
        fireNewFolderFinished(nfe);
    }
}
