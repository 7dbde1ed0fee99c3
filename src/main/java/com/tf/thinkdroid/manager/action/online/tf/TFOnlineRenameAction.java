/*
 * Renames one online entry by path with a single request and, on success, updates the same entry
 * object in place. A request error passes its code on, and a false answer reports code 0.
 */
package com.tf.thinkdroid.manager.action.online.tf;

import com.tf.common.net.login.smb.SmbLogin;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.action.online.tf.util.TFOnlineRequestUtil;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.online.tf.TFOnlineFile;
import com.tf.thinkdroid.manager.action.RenameAction;
import com.tf.thinkdroid.manager.action.event.RenameEvent;

/**
 * Rename Action for the office's online service.
 */
public final class TFOnlineRenameAction extends RenameAction {
    private SmbLogin login;

    public TFOnlineRenameAction(SmbLogin login) {
        this.login = login;
    }

    @Override
    public final void doAction() {
        fireRenameStarted(new RenameEvent(srcFile, renameTo));
        boolean renamed;
        try {
            // renameTo is sent exactly as given; no extension is added here.
            renamed = TFOnlineRequestUtil.requestRename(srcFile.getPath(), renameTo, login.loginInfo);
        } catch (OnlineException e) {
            e.printStackTrace();
            fireRenameFailed(new RenameEvent(srcFile, renameTo), e.errorCode);
            return;
        }
        if (!renamed) {
            fireRenameFailed(new RenameEvent(srcFile, renameTo), 0);
            return;
        }
        // The renamed entry keeps its id and url; only its name changes.
        TFOnlineFile src = (TFOnlineFile) srcFile;
        // The change is made on the caller's own object, so anything holding srcFile sees the new
        // name; destFile is that same object.
        src.name = renameTo;
        RenameEvent event = new RenameEvent(srcFile, renameTo);
        event.destFile = src;
        fireRenameFinished(event);
    }
}
