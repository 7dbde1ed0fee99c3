/*
 * Downloads a TFServer file or a whole folder tree into a local directory and drives
 * DownloadAction's prepared, started, finished, failed and cancelled events. For a folder,
 * doAction gathers the tree, recreates each folder locally and downloads each file under the
 * matching relative path. A single file goes straight into destDir. getInputStream and
 * getListFiles are the server-specific hooks: they fetch a file's content and a folder's children
 * by path through login.requester.
 */
package com.tf.thinkdroid.manager.action.online.tfs;

import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.manager.action.event.TransferEvent;
import com.tf.thinkdroid.manager.action.online.DownloadAction;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.local.LocalFile;
import com.tf.thinkdroid.manager.file.online.tfs.TFServerFile;
import com.tf.thinkdroid.manager.online.tfs.util.TFServerLogin;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Download action for TFServer
 */
public final class TFServerDownloadAction extends DownloadAction {
    private TFServerLogin login;
    
    public TFServerDownloadAction(TFServerLogin login) {
        super();
        
        this.login = login;
    }
    
    public final void doAction() {
        // srcPath is the source's parent without a trailing slash. Removing it from each entry's
        // path leaves a relative path that begins with the source's own name, so the source folder
        // itself is recreated under destDir. For example, a source "/docs/reports" with entry
        // "/docs/reports/q1" gives "/reports/q1", which becomes destDir + "/reports/q1".
        String srcPath = srcFile.getParentIFile().getPath();
        if(srcPath.endsWith("/")) srcPath = srcPath.substring(0, srcPath.length() - 1);
        if(srcFile.isDirectory()) {
            fireDownloadPrepared(new TransferEvent(srcFile, destDir));
            
            ArrayList<IFile> files = new ArrayList<IFile>();
            files.add(srcFile);
            files = collectDownloadFiles(srcFile, files);

            // Cancellation during collection is reported with the collected count and no current
            // file or index beyond 0.
            if(isCancelled()) {
                TransferEvent e = new TransferEvent(srcFile, destDir);
                e.totalFileCount = files.size();
                e.currentFile = null;
                e.currentFileIndex = 0;
                e.currentDestFile = null;
                fireDownloadCancelled(e);
                return;
            }
            
            for(int i = 0; i < files.size(); i++) {
                IFile file = files.get(i);
                TransferEvent e = new TransferEvent(srcFile, destDir);
                e.totalFileCount = files.size();
                e.currentFile = file;
                e.currentFileIndex = i;
                e.progress = 0L;
                
                LocalFile destFile;
                
                if(file.isDirectory()) {
                    fireDownloadStarted(e);
                    
                    // Pattern.quote makes srcPath match literally, so characters such as '.' or
                    // '+' in folder names are not read as regex syntax. replaceFirst removes only
                    // the leading occurrence.
                    String path = file.getPath().replaceFirst(Pattern.quote(srcPath), "");
                    String destFolder = destDir.getPath() + path;
                    destFile = new LocalFile(destFolder);
                    
                    e.currentDestFile = destFile;
                    
                    // A folder that cannot be created stops the whole download with code 0, and
                    // the entries after it are not attempted.
                    boolean success = FileUtils.ensureDirectory(destFolder);
                    if(!success) {
                        fireDownloadFailed(e, 0);
                        return;
                    }
                    
                    // Folders have no content, so the downloading and finished events fire back to
                    // back once the folder exists.
                    fireDownloading(e);
                    fireDownloadFinished(e);
                } else {
                    String path = file.getParentIFile().getPath().replaceFirst(Pattern.quote(srcPath), "");
                    String destFolder = destDir.getPath() + path;
                    // The local target comes from FileUtils.getAlternativeFile for this name
                    // inside destFolder. That same path is both reported in the event and written
                    // to.
                    File dest = FileUtils.getAlternativeFile(new File(destFolder), file.getName());
                    destFile = new LocalFile(dest.getPath());
                    
                    e.currentDestFile = destFile;
                    
                    boolean success = download(file, new LocalFile(dest.getPath()), e);
                    // On failure the partial local file is removed. The loop ends early only when
                    // the failure came with cancellation; otherwise it moves on to the next entry.
                    if(!success) {
                        if(dest.exists()) dest.delete();
                        if(isCancelled()) {
                            fireDownloadCancelled(e);
                            return;
                        }
                    }
                }
            }
        } else {
            // A single file keeps no relative path and is reported as file 0 of 1.
            File dest = FileUtils.getAlternativeFile(new File(destDir.getPath()), srcFile.getName());
            TransferEvent e = new TransferEvent(srcFile, destDir);
            e.currentFile = srcFile;
            e.progress = 0L;
            e.currentDestFile = new LocalFile(dest.getPath());
            e.currentFileIndex = 0;
            e.totalFileCount = 1;
            
            fireDownloadPrepared(e);
            
            boolean success = download(srcFile, new LocalFile(dest.getPath()), e);
            if(!success) {
                if(dest.exists()) dest.delete();
                if(isCancelled()) {
                    fireDownloadCancelled(e);
                    return;
                }
            }
        }
    }
    
    protected final InputStream getInputStream (IFile file) throws OnlineException {
        TFServerFile server_file = ((TFServerFile)file);
        // Opens the file's content on the server by its path; an OnlineException passes to the
        // caller.
        return login.requester.get(server_file.getPath());
    }
    
    protected final ArrayList<IFile> getListFiles(IFile parentFile) {
        ArrayList<IFile> list = null;
        TransferEvent te = new TransferEvent (srcFile, destDir);
        try {
            TFServerFile server_parentfile = (TFServerFile)parentFile;
            // On an OnlineException a failed event is fired with its errorCode, and null is
            // returned instead of a list.
            list = login.requester.list(server_parentfile.getPath());
        } catch(OnlineException e) {
            fireDownloadFailed (te, e.errorCode);
            e.printStackTrace();
        }
        return list;
    }
}
