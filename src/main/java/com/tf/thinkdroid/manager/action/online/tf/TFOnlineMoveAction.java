/*
 * Moves each source into the destination folder with one request per entry, addressed by the
 * folder's id. Prepared and started fire once with the total count, then each entry fires its own
 * finished event. The run stops at the first cancel, error or false answer, and entries moved
 * before it stay moved.
 */
package com.tf.thinkdroid.manager.action.online.tf;

import com.tf.common.net.login.smb.SmbLogin;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.action.online.tf.util.TFOnlineRequestUtil;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.online.tf.TFOnlineFile;
import com.tf.thinkdroid.manager.action.MoveAction;
import com.tf.thinkdroid.manager.action.event.MoveEvent;

/**
 * Move Action for the office's online service: each source is moved into the destination folder
 * by the folder's id.
 */
public final class TFOnlineMoveAction extends MoveAction {
    private SmbLogin login;

    public TFOnlineMoveAction(SmbLogin login) {
        this.login = login;
    }

    @Override
    public final void doAction() {
        MoveEvent me = new MoveEvent(srcFiles, destDir);
        me.totalFileCount = srcFiles.size();
        fireMovePrepared(me);
        fireMoveStarted(me);
        for (int i = 0; i < srcFiles.size(); i++) {
            // Checked before each entry; the failed event names the entry not yet moved and
            // carries code 6.
            if (isCancelled()) {
                fireMoveFailed(new MoveEvent(srcFiles.get(i), destDir), 6);
                return;
            }
            IFile src = srcFiles.get(i);
            me = new MoveEvent(src, destDir);
            me.currentFileIndex = i;
            me.totalFileCount = srcFiles.size();
            me.currentFile = src;
            boolean moved;
            try {
                moved = TFOnlineRequestUtil.requestMove(src.getPath(), destDir.getId(), login.loginInfo);
            } catch (OnlineException e) {
                e.printStackTrace();
                fireMoveFailed(me, e.errorCode);
                return;
            }
            // A false answer from the server is reported as code 0; a request error keeps its own
            // code.
            if (!moved) {
                fireMoveFailed(me, 0);
                return;
            }
            me.destFile = destDir;
            fireMoveFinished(me);
        }
    }
}
