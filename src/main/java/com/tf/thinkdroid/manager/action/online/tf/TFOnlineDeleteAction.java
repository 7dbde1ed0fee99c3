/*
 * Deletes one online entry by its path with a single request, then reports started and one of
 * finished or failed. A request error passes its own code on, and a false answer reports code 0.
 */
package com.tf.thinkdroid.manager.action.online.tf;

import com.tf.common.net.login.smb.SmbLogin;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.action.online.tf.util.TFOnlineRequestUtil;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.online.tf.TFOnlineFile;
import com.tf.thinkdroid.manager.action.DeleteAction;
import com.tf.thinkdroid.manager.action.event.DeleteEvent;

/**
 * Delete Action for the office's online service.
 */
public final class TFOnlineDeleteAction extends DeleteAction {
    private SmbLogin login;

    public TFOnlineDeleteAction(SmbLogin login) {
        this.login = login;
    }

    @Override
    public final void doAction() {
        fireDeleteStarted(new DeleteEvent(srcFile));
        boolean deleted;
        try {
            deleted = TFOnlineRequestUtil.requestDelete(srcFile.getPath(), login.loginInfo);
        } catch (OnlineException e) {
            e.printStackTrace();
            fireDeleteFailed(new DeleteEvent(srcFile), e.errorCode);
            return;
        }
        // Checked only after the request returns, so a cancel during the request reports code 6
        // even when the server has already deleted the entry.
        if (isCancelled()) {
            fireDeleteFailed(new DeleteEvent(srcFile), 6);
        } else if (deleted) {
            fireDeleteFinished(new DeleteEvent(srcFile));
        } else {
            fireDeleteFailed(new DeleteEvent(srcFile), 0);
        }
    }
}
