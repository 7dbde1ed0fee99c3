/*
 * Supplies the two service calls that DownloadAction's transfer works through: the data stream of
 * a file and the entries of a folder. Both are requested with the login's session info.
 */
package com.tf.thinkdroid.manager.action.online.tf;

import com.tf.common.net.login.smb.SmbLogin;
import com.tf.thinkdroid.manager.action.event.TransferEvent;
import com.tf.thinkdroid.manager.action.online.DownloadAction;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.action.online.tf.util.TFOnlineRequestUtil;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.online.tf.TFOnlineFile;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Download Action for the office's online service; the transfer itself is the one of
 * {@link DownloadAction}.
 */
public final class TFOnlineDownloadAction extends DownloadAction {
    private SmbLogin login;

    public TFOnlineDownloadAction(SmbLogin login) {
        super();
        this.login = login;
    }

    @Override
    protected final InputStream getInputStream(IFile file) throws OnlineException {
        return TFOnlineRequestUtil.requestData(file.getPath(), login.loginInfo);
    }

    /**
     * A listing error fires the download failure with the request's code here and hands null back
     * in place of a list.
     */
    @Override
    protected final ArrayList<IFile> getListFiles(IFile parentFile) {
        try {
            return TFOnlineRequestUtil.requestFileList((TFOnlineFile) parentFile, login.loginInfo);
        } catch (OnlineException e) {
            e.printStackTrace();
            fireDownloadFailed(new TransferEvent(srcFile, destDir), e.errorCode);
            return null;
        }
    }
}
