package com.tf.thinkdroid.manager.action.online.tfs;

import com.tf.thinkdroid.manager.action.event.TransferEvent;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.action.online.UploadAction;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.online.tfs.util.TFServerLogin;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

/**
 * Upload Action for TFServer: the local files go into the destination directory, each through
 * the requester of the login (which needs an open session).
 */
public final class TFServerUploadAction extends UploadAction {
    private TFServerLogin login;

    /** Shared by the uploads of the service. */
    private Timer timer;

    /** Whether an existing file of the same name is replaced. */
    private boolean overwrite;

    public TFServerUploadAction(TFServerLogin login, Timer timer, boolean overwrite) {
        this.login = login;
        this.timer = timer;
        this.overwrite = overwrite;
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

        // The session is checked once, before any file; without it the upload fails with code 2
        // and no started event.
        if (!login.loggedIn) {
            fireUploadFailed(event, 2);
            return;
        }

        for (int i = 0; i < sources.size(); i++) {
            // Every source must be a java.io.File, or this cast throws.
            File file = (File) sources.get(i);
            event = new TransferEvent(sources, destDir);
            event.totalFileCount = sources.size();
            event.currentFileIndex = i;
            event.currentFile = sources.get(i);
            fireUploadStarted(event);
            if (isCancelled()) {
                fireUploadCanceled(event);
                return;
            }
            try {
                if (!overwrite) {
                    // The name must not be taken in the destination directory.
                    for (IFile existing : login.requester.list(destDir.getPath())) {
                        if (existing.getName().equalsIgnoreCase(file.getName())) {
                            throw new OnlineException(13);
                        }
                    }
                }
                login.requester.put(destDir.getPath(), file.getName(), file);
            } catch (OnlineException e) {
                e.printStackTrace();
                fireUploadFailed(event, e.errorCode);
                return;
            }
            // Progress is reported in one step after put returns.
            event.progress = file.length();
            fireUploading(event);
            fireUploadFinished(event);
        }
    }
}
