/*
 * Uploads local files and folder trees into an online folder. doAction first flattens every source
 * with collect into one list in which each folder comes before its contents. It then walks that
 * list: a folder is created online and remembered by its local path, and a file is uploaded into
 * the online folder made for its local parent, or into destDir for a top-level entry. Each entry,
 * folder or file, fires its own started and finished events, and the first failure or cancel ends
 * the run.
 */
package com.tf.thinkdroid.manager.action.online.tf;

import com.tf.common.net.login.smb.SmbLogin;
import com.tf.thinkdroid.manager.action.event.TransferEvent;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.action.online.UploadAction;
import com.tf.thinkdroid.manager.action.online.tf.util.TFOnlineRequestUtil;
import com.tf.thinkdroid.manager.action.online.tf.util.TFOnlineXmlUtil;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.local.LocalFile;
import com.tf.thinkdroid.manager.file.online.tf.TFOnlineFile;

import org.apache.http.HttpResponse;
import org.apache.http.entity.FileEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 * Upload Action for the office's online service: the local file, or the tree of a local folder,
 * is created in the destination folder; folders are created first, then the files in them.
 */
public final class TFOnlineUploadAction extends UploadAction {
    private SmbLogin login;

    /** Shared by the uploads of the service. */
    public Timer timer;

    public TFOnlineUploadAction(SmbLogin login) {
        this.login = login;
    }

    /**
     * Depth first: the folder itself is added before its children, which the parent lookup in
     * doAction needs. A plain file lists no children, so for it only the file itself is added.
     */
    private static ArrayList<LocalFile> collect(File dir, ArrayList<LocalFile> out) {
        out.add(new LocalFile(dir.getPath()));
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    collect(child, out);
                } else {
                    out.add(new LocalFile(child.getPath()));
                }
            }
        }
        return out;
    }

    @Override
    public final void doAction() {
        ArrayList<IFile> sources = srcFiles;
        if (sources == null) {
            sources = new ArrayList<IFile>();
            sources.add(srcFile);
        }
        TransferEvent event = new TransferEvent(sources, destDir);
        fireUploadPrepared(event);

        ArrayList<LocalFile> files = new ArrayList<LocalFile>();
        for (IFile src : sources) {
            // Every source must be a local File, or this cast throws.
            collect((File) src, files);
        }

        // The online folder that each local folder became, by local path.
        HashMap<String, TFOnlineFile> folders = new HashMap<String, TFOnlineFile>();
        for (int i = 0; i < files.size(); i++) {
            LocalFile file = files.get(i);
            event = new TransferEvent(sources, destDir);
            event.totalFileCount = files.size();
            event.currentFileIndex = i;
            event.currentFile = file;
            event.progress = 0;
            fireUploadStarted(event);

            // Started has already fired for this entry, so a cancel shows as started, then
            // canceled.
            if (isCancelled()) {
                fireUploadCanceled(event);
                return;
            }

            // Example: a source /sd/A holding x.doc gives [/sd/A, /sd/A/x.doc]. /sd/A has no
            // mapped parent, so it is created in destDir and mapped. x.doc's parent /sd/A then
            // finds that new folder.
            TFOnlineFile parent = folders.get(file.getParent());
            String parentPath = parent != null ? parent.getPath() : destDir.getPath();
            try {
                if (file.isDirectory()) {
                    String xml = TFOnlineRequestUtil.requestCreateFolder(parentPath, file.getName(), login.loginInfo);
                    TFOnlineFile folder = TFOnlineXmlUtil.parseTFOnlineFile(xml);
                    if (folder == null) {
                        throw new OnlineException(0);
                    }
                    folders.put(file.getPath(), folder);
                } else {
                    HttpResponse response = TFOnlineRequestUtil.requestUpload(parentPath, file.getName(),
                            login.loginInfo, new FileEntity(file, "application/octet-stream"));
                    int status = response.getStatusLine().getStatusCode();
                    // HTTP 413, a body too large for the server, becomes code 7; any other status
                    // of 300 or more becomes 0.
                    if (status >= 300) {
                        throw new OnlineException(status == 413 ? 7 : 0);
                    }
                    event.progress = file.length();
                    fireUploading(event);
                }
            } catch (OnlineException e) {
                e.printStackTrace();
                event.continueTransfer = false;
                fireUploadFailed(event, e.errorCode);
                return;
            }
            fireUploadFinished(event);
        }
    }
}
