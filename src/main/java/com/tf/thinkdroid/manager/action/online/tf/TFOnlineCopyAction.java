/*
 * Copies online entries into an online folder by hand: doAction walks the source list and hands
 * each entry to copy, which recurses into folders. A folder is recreated in the destination with a
 * create-folder request, and its listed children are copied into that new folder. A file is read
 * as a data stream and uploaded under its own name. The first OnlineException or cancel ends the
 * whole run, so entries copied before it stay copied.
 */
package com.tf.thinkdroid.manager.action.online.tf;

import com.tf.common.net.login.smb.SmbLogin;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.action.online.tf.util.TFOnlineRequestUtil;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.online.tf.TFOnlineFile;
import com.tf.thinkdroid.manager.action.CopyAction;
import com.tf.thinkdroid.manager.action.event.CopyEvent;
import com.tf.thinkdroid.manager.action.online.tf.util.TFOnlineXmlUtil;

import org.apache.http.HttpResponse;
import org.apache.http.entity.InputStreamEntity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Copy Action for the office's online service. The service has no copy request, so a file is
 * copied by reading its data and creating a file of the same name in the destination folder; a
 * folder is copied by creating it there and copying its entries into it.
 */
public final class TFOnlineCopyAction extends CopyAction {
    private SmbLogin login;

    /**
     * Running count of the files copied, nested ones included; folders take no index. It is reset
     * at the start of each run.
     */
    private int index;

    public TFOnlineCopyAction(SmbLogin login) {
        this.login = login;
    }

    @Override
    public final void doAction() {
        CopyEvent ce = new CopyEvent(srcFile, destDir);
        fireCopyPrepared(ce);
        // This counts only the top-level sources, while index counts every nested file. With a
        // folder of two files plus one loose file, the total is 2 and the indices run 0, 1, 2.
        ce.totalFileCount = srcFiles.size();
        fireCopyStarted(ce);
        index = 0;
        try {
            for (IFile src : srcFiles) {
                copy((TFOnlineFile) src, (TFOnlineFile) destDir, ce);
            }
        } catch (OnlineException e) {
            e.printStackTrace();
            fireCopyFailed(new CopyEvent(srcFile, destDir), e.errorCode);
            return;
        } catch (CancelledException e) {
            fireCopyCanceled(new CopyEvent(srcFile, destDir));
            return;
        }
        CopyEvent finished = new CopyEvent(srcFile, destDir);
        finished.destFile = destDir;
        fireCopyFinished(finished);
    }

    private void copy(TFOnlineFile src, TFOnlineFile dest, CopyEvent ce) throws OnlineException, CancelledException {
        // Checked on every entry, folders included, so a cancel takes effect before the next file
        // or folder starts.
        if (isCancelled()) {
            throw new CancelledException();
        }
        if (src.isDirectory()) {
            String xml = TFOnlineRequestUtil.requestCreateFolder(dest.getPath(), src.getName(), login.loginInfo);
            TFOnlineFile folder = TFOnlineXmlUtil.parseTFOnlineFile(xml);
            if (folder == null) {
                throw new OnlineException(0);
            }
            folder.parent = dest;
            for (IFile child : TFOnlineRequestUtil.requestFileList(src, login.loginInfo)) {
                copy((TFOnlineFile) child, folder, ce);
            }
            return;
        }
        ce.currentFile = src;
        ce.currentFileIndex = index++;
        fireCopying(ce);
        InputStream in = TFOnlineRequestUtil.requestData(src.getPath(), login.loginInfo);
        try {
            HttpResponse response = TFOnlineRequestUtil.requestUpload(dest.getPath(), src.getName(),
                    login.loginInfo, new InputStreamEntity(in, src.getSize()));
            int status = response.getStatusLine().getStatusCode();
            // Any status of 300 or more is passed on as the exception's code, and doAction fires
            // it as the failure code.
            if (status >= 300) {
                throw new OnlineException(status);
            }
        } finally {
            // The stream is closed whether the upload returned or threw.
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        fireCopyItem(ce);
    }
}
