/*
 * Lists an online folder with one request and, when a filter is set, keeps only the entries it
 * accepts. Started always fires first. Then exactly one of failed or finished follows, unless the
 * thread was interrupted.
 */
package com.tf.thinkdroid.manager.action.online.tf;

import com.tf.common.net.login.smb.SmbLogin;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.action.online.tf.util.TFOnlineRequestUtil;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.online.tf.TFOnlineFile;
import com.tf.thinkdroid.manager.action.ListFilesAction;
import com.tf.thinkdroid.manager.action.event.ListFilesEvent;

import java.util.ArrayList;

/**
 * Enumerate Files Action for the office's online service.
 */
public final class TFOnlineListFilesAction extends ListFilesAction {
    private SmbLogin login;

    public TFOnlineListFilesAction(SmbLogin login) {
        this.login = login;
    }

    @Override
    public final void doAction() {
        fireListFilesStarted(new ListFilesEvent(parent, filter));
        ArrayList<IFile> files;
        try {
            files = TFOnlineRequestUtil.requestFileList((TFOnlineFile) parent, login.loginInfo);
        } catch (OnlineException e) {
            e.printStackTrace();
            fireListFilesFailed(new ListFilesEvent(parent, filter), e.errorCode);
            return;
        }

        // An interrupted listing ends silently without a finished event.
        if (Thread.interrupted()) {
            return;
        }

        // With no filter the server's list is passed on whole; otherwise a new list keeps the
        // accepted entries in their order.
        if (filter != null) {
            ArrayList<IFile> accepted = new ArrayList<IFile>(files.size());
            for (IFile file : files) {
                if (filter.accept(file)) {
                    accepted.add(file);
                }
            }
            files = accepted;
        }
        ListFilesEvent e = new ListFilesEvent(parent, filter);
        e.files = files;
        fireListFilesFinished(e);
    }
}
