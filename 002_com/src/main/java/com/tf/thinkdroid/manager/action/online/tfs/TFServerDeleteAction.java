/*
 * Deletes a TFServer entry by path and reports the result through DeleteAction's events.
 * "/Briefcase" is refused with code 972 without contacting the server. An OnlineException becomes
 * a failed event carrying its errorCode. Success fires the finished event with currentFile set to
 * the deleted entry.
 */
package com.tf.thinkdroid.manager.action.online.tfs;

import com.tf.thinkdroid.manager.action.DeleteAction;
import com.tf.thinkdroid.manager.action.event.DeleteEvent;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.file.online.tfs.TFServerFile;
import com.tf.thinkdroid.manager.online.tfs.util.TFServerLogin;

/**
 * Delete Action for TFServer
 */
public final class TFServerDeleteAction extends DeleteAction {
    private TFServerLogin login;
    
    public TFServerDeleteAction(TFServerLogin login) {
        super();
        
        this.login = login;
    }
    
    public final void doAction() {
        fireDeleteStarted(new DeleteEvent(srcFile));
        
        TFServerFile server_src = (TFServerFile)srcFile;
        
        // Only the exact path matches, so entries inside "/Briefcase" are still deleted.
        if(server_src.getPath().equals("/Briefcase")) {
            fireDeleteFailed(new DeleteEvent(srcFile), 972);
        } else {
            try {
                login.requester.delete(server_src.getPath());
            } catch (OnlineException e) {
                e.printStackTrace();
                fireDeleteFailed(new DeleteEvent (srcFile), e.errorCode);
                return;
            }
            
            isCancelled();
            
            DeleteEvent de = new DeleteEvent (srcFile);
            de.currentFile = srcFile;
            fireDeleteFinished (de);
        }
    }
}
