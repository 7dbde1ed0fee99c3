/*
 * Shares one online entry with the given e-mail addresses and message. The request goes to the
 * entry's path with "/share" added, and on success the entry is marked shared.
 */
package com.tf.thinkdroid.manager.action.online.tf;

import com.tf.common.net.login.smb.SmbLogin;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.action.online.tf.util.TFOnlineRequestUtil;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.online.tf.TFOnlineFile;
import com.tf.thinkdroid.manager.action.online.ShareAction;

import java.util.ArrayList;

/**
 * Share Action for the office's online service: the file is shared with viewers by e-mail.
 */
public final class TFOnlineShareAction extends ShareAction {
    private SmbLogin login;

    public TFOnlineShareAction(SmbLogin login) {
        this.login = login;
    }

    @Override
    public final void doAction() {
        fireShareStarted(srcFile);
        // The addresses are copied into a new list, and a null list becomes an empty one, so the
        // request always gets a list.
        ArrayList<String> viewers = emailList == null ? new ArrayList<String>() : new ArrayList<String>(emailList);
        boolean shared;
        try {
            shared = TFOnlineRequestUtil.requestShare(srcFile.getPath() + "/share", srcFile.getId(), viewers, message,
                    login.loginInfo);
        } catch (OnlineException e) {
            e.printStackTrace();
            fireShareFailed(srcFile, e.errorCode);
            return;
        }
        // A false answer is code 0; a request error keeps its own code.
        if (shared) {
            ((TFOnlineFile) srcFile).shared = true;
            fireShareFinished(srcFile);
        } else {
            fireShareFailed(srcFile, 0);
        }
    }
}
