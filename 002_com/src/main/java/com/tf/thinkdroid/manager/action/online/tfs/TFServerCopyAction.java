/*
 * Copies one TFServer entry into a destination folder on the server and reports the outcome
 * through CopyAction's events. doAction fires the started event and refuses the root and shallow
 * "/Shared With Me" destinations with code 403. It then asks the requester to copy by file index
 * and reads back info for the returned path, so the finished event carries the new file with
 * destDir as its parent. An OnlineException becomes a failed event with its errorCode, and the
 * method never throws it.
 */
package com.tf.thinkdroid.manager.action.online.tfs;

import com.tf.thinkdroid.manager.action.CopyAction;
import com.tf.thinkdroid.manager.action.event.CopyEvent;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.file.online.tfs.TFServerFile;
import com.tf.thinkdroid.manager.online.tfs.util.TFServerLogin;

/**
 * Copy Action for TFServer
 */
public final class TFServerCopyAction extends CopyAction {
    private TFServerLogin login;
    
    public TFServerCopyAction(TFServerLogin login) {
        super();
        
        this.login = login;
    }

    public final void doAction() {
        fireCopyStarted(new CopyEvent(srcFile, destDir));
        
        String destPath;
        TFServerFile copiedFile = null;
        TFServerFile server_src = (TFServerFile)srcFile;
		TFServerFile server_dest = (TFServerFile)destDir;

		// The root and the top levels of "/Shared With Me" are not writable
		if (server_dest.getPath().equals("/") || (server_dest.getPath().startsWith("/Shared With Me") && server_dest.getPath().split("/").length < 4)) {
    		fireCopyFailed (new CopyEvent (srcFile, destDir), 403);
    		return;
    	}
		
		try {
			destPath = login.requester.copy(server_src.getFileIndex(), server_dest.getFileIndex());
            if(destPath == null) {
                fireCopyFailed(new CopyEvent (srcFile, destDir), 500);
                return;
            }
            
            if (destPath.endsWith("/")) {
                destPath = destPath.substring(0, destPath.length() - 1);
            }
            // The trailing slash was removed first so that "/docs/a/" yields the parent "/docs"
            // rather than "/docs/a". A path with no slash gives an empty parent.
            String destParentPath = (destPath.lastIndexOf("/") >= 0) ? destPath.substring(0, destPath.lastIndexOf("/")) : "";
			copiedFile = (TFServerFile) login.requester.info(destPath, destParentPath);
			copiedFile.parent = (TFServerFile)destDir;
		} catch (OnlineException e) {
		    fireCopyFailed(new CopyEvent (srcFile, destDir), e.errorCode);
		    return;
		}
		
	    CopyEvent ce = new CopyEvent (srcFile, destDir);
	    ce.destFile = copiedFile;
        
        fireCopyFinished(ce);
    }
}
