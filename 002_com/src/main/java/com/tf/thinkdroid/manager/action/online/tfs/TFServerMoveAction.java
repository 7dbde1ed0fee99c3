/*
 * Moves a TFServer entry into a destination folder through the requester and reports the result
 * via MoveAction's events. It refuses the root and shallow "/Shared With Me" destinations with
 * code 403, moves by file index, then loads the moved entry's info so the finished event carries
 * it with destDir as its parent. Server errors become failed events with their errorCode, and
 * cancellation after the move is reported as failure code 6.
 */
package com.tf.thinkdroid.manager.action.online.tfs;

import com.tf.thinkdroid.manager.action.MoveAction;
import com.tf.thinkdroid.manager.action.event.MoveEvent;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.file.online.tfs.TFServerFile;
import com.tf.thinkdroid.manager.online.tfs.util.TFServerLogin;

/**
 * Move Action for TFServer
 */
public final class TFServerMoveAction extends MoveAction {
    private TFServerLogin login;
    
    public TFServerMoveAction(TFServerLogin login) {
        super();
        
        this.login = login;
    }
    
    public final void doAction() {
        fireMoveStarted(new MoveEvent(srcFile, destDir));
        
        String destPath;
        TFServerFile movedFile = null;
        TFServerFile server_src = (TFServerFile)srcFile;
		TFServerFile server_dest = (TFServerFile)destDir;
		
		// The root and the top levels of "/Shared With Me" are not writable
		if (server_dest.getPath().equals("/") || (server_dest.getPath().startsWith("/Shared With Me") && server_dest.getPath().split("/").length < 4)) {
    		fireMoveFailed (new MoveEvent (srcFile, destDir), 403);  	
    		return;
    	}
    	
        try {
            destPath = login.requester.move(server_src.getFileIndex(), server_dest.getFileIndex());
            if(destPath == null) {
                fireMoveFailed(new MoveEvent (srcFile, destDir), 500);
                return;
            }
            
            String destParentPath = "";
            // The parent path is whatever precedes the last occurrence of the source name. For
            // example, "/docs/a.txt" with the name "a.txt" gives "/docs/" and keeps the trailing
            // slash. If the name is absent, the parent is an empty string.
            int delim_idx = destPath.lastIndexOf(server_src.getName());
            if(delim_idx >= 0) {
                destParentPath = destPath.substring(0, delim_idx);
            }
            
            movedFile = (TFServerFile) login.requester.info(destPath, destParentPath);
            movedFile.parent = (TFServerFile) destDir;
		} catch (OnlineException e) {
		    fireMoveFailed (new MoveEvent (srcFile, destDir), e.errorCode);
		    return;
		}
		
		
		if (isCancelled()) {
		    fireMoveFailed (new MoveEvent (srcFile, destDir), 6);
		    return;
		}
		
	    MoveEvent me = new MoveEvent (srcFile, destDir);
	    me.destFile = movedFile;
        
        fireMoveFinished (me);
    }
}
