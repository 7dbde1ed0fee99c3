/*
 * Renames a TFServer entry in place and reports it through RenameAction's events. The new name is
 * checked against the product-specific character pattern (code 910), and "/Briefcase" is refused
 * (code 972) before the server is asked. After the rename, the entry is reloaded from its new path
 * so the finished event carries it as destFile. Cancellation after the server call ends without a
 * finished event.
 */
package com.tf.thinkdroid.manager.action.online.tfs;

import com.tf.base.BuildConst;
import com.tf.thinkdroid.manager.action.RenameAction;
import com.tf.thinkdroid.manager.action.event.RenameEvent;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.file.online.tfs.TFServerFile;
import com.tf.thinkdroid.manager.online.tfs.util.TFServerLogin;

import java.util.regex.Pattern;

/**
 * Rename Action for TFServer
 */
public final class TFServerRenameAction extends RenameAction {
    private TFServerLogin login;
    
    public TFServerRenameAction(TFServerLogin login) {
        super();
        
        this.login = login;
    }
    
    public final void doAction() {
        fireRenameStarted(new RenameEvent(srcFile, renameTo));
        
        TFServerFile server_src = (TFServerFile)srcFile;
        String server_name = renameTo;

        // The set of allowed characters depends on the server product type
        if (!Pattern.compile(BuildConst.TFS_PRODUCT_TYPE == 0 ? "[^\\\\#:;*?<>\\|%\\+\"~/]+" : "[^\\\\:*?\"<>\\|/]+")
                .matcher(server_name).matches()){
        	fireRenameFailed (new RenameEvent (srcFile, renameTo), 910);
        	return; 
        }
        
        // This check runs after the name test, so an invalid name on "/Briefcase" reports 910.
        if(server_src.getPath().equals("/Briefcase")) {
            fireRenameFailed(new RenameEvent(srcFile, renameTo), 972);
        }else {
            TFServerFile renamedFile;
            try {
                login.requester.rename(server_src.getPath(), renameTo);
                // The parent path is everything before the last slash, so "/docs/a.txt" gives
                // "/docs". A top-level "/a.txt" gives "", which makes the new path "/" + renameTo.
                int delim_idx = server_src.getPath().lastIndexOf("/");
                String path = server_src.getPath().substring(0, delim_idx);
                renamedFile = (TFServerFile) login.requester.info(path + "/" + renameTo, path);
                renamedFile.parent = (TFServerFile)server_src.getParentIFile();
                // The old file object keeps the parent it shares with the renamed entry, and the
                // event reports renamedFile as destFile.
                server_src.parent = renamedFile.parent;
            } catch (OnlineException e) {
                e.printStackTrace();
                fireRenameFailed(new RenameEvent(srcFile, renameTo), e.errorCode);
                return;
            }
            
            if(isCancelled()) {
                return;
            }
            
            RenameEvent re = new RenameEvent(srcFile, renameTo);
            re.destFile = renamedFile;
            fireRenameFinished(re);
        }
    }
}
