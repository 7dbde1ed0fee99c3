/*
 * Downloads online templates and their big thumbnails to local storage, either one template or
 * every template in a list. doAction builds the items to fetch, pairing each template with a
 * synthetic thumbnail entry from getThumbnail. It then fetches the items in order through the
 * inherited download method, opening each source path as a URL. Local paths of fetched templates,
 * but not of thumbnails, are collected on a TemplateTransferEvent.
 */
package com.tf.thinkdroid.manager.template.online;

import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.manager.action.event.TransferEvent;
import com.tf.thinkdroid.manager.action.online.DownloadAction;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.local.LocalFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public final class TemplateDownloadAction extends DownloadAction {

    private static final String THUMB_NAIL_NAME = "thumbnail.png";

    /**
     * Read by doAction only when isDownloadAll is true, and only from index 1 onward. In a list
     * built by OnlineTemplateService, index 0 is the combined entry.
     */
    ArrayList<OnlineTemplate> srcLists = null;
    boolean isDownloadAll = false;

    /**
     * The returned item's name is always thumbnail.png, and its path is the parent's big thumbnail
     * URL, so getInputStream opens that URL. parent must be an OnlineTemplate, or getPath throws
     * ClassCastException.
     */
    private IFile getThumbnail(final IFile parent) {
        IFile thumbnail = new IFile() {

            @Override
            public String getId() {
                return null;
            }

            @Override
            public String getName() {
                return THUMB_NAIL_NAME;
            }

            @Override
            public String getPath() {
                return ((OnlineTemplate) parent).getBigThumbnailUrl();
            }

            @Override
            public IFile getParentIFile() {
                return parent;
            }

            @Override
            public boolean isDirectory() {
                return false;
            }

            @Override
            public long getLastModified() {
                return 0;
            }

            @Override
            public long getSize() {
                return 0;
            }

        };

        return thumbnail;
    }

    @Override
    protected final ArrayList<IFile> collectDownloadFiles(IFile onlineSrcFile,
            ArrayList<IFile> downloadSrcFiles) {
        downloadSrcFiles.add(getThumbnail(onlineSrcFile));
        return downloadSrcFiles;
    }

    @Override
    public final void doAction() {
        TransferEvent event = new TransferEvent(srcFile, destDir);
        fireDownloadPrepared(event);
        ArrayList<IFile> downloadSrcFiles = null;

        if (isDownloadAll) {
            downloadSrcFiles = new ArrayList<IFile>();
            // Each template is followed by its thumbnail. A list holding the combined entry plus
            // two templates gives four items, so totalFileCount is 4.
            for (int i = 1; i < srcLists.size(); i++) {
                downloadSrcFiles.add(srcLists.get(i));
                downloadSrcFiles.add(getThumbnail(srcLists.get(i)));
            }
        } else {
            downloadSrcFiles = new ArrayList<IFile>();
            downloadSrcFiles.add(srcFile);
            downloadSrcFiles = collectDownloadFiles(srcFile, downloadSrcFiles);
        }

        if (isCancelled()) {
            fireDownloadCancelled(new TransferEvent(srcFile, destDir));
            return;
        }

        TemplateTransferEvent templateEvent = new TemplateTransferEvent(srcFile, destDir);
        templateEvent.totalFileCount = downloadSrcFiles.size();

        for (int i = 0; i < downloadSrcFiles.size(); i++) {
            IFile downloadSrcFile = downloadSrcFiles.get(i);
            templateEvent.progress = 0;
            templateEvent.currentFile = downloadSrcFile;
            templateEvent.currentFileIndex = i;

            File downloadDestFile = null;
            // For download all, each template gets a folder under destDir named after it. The
            // template goes to destDir/name/name, and its thumbnail goes to
            // destDir/name/thumbnail.png, with the name found through the thumbnail's parent. A
            // single download writes straight into destDir.
            if (isDownloadAll) {
                if (downloadSrcFile.getName().equals(THUMB_NAIL_NAME)) {
                    FileUtils.ensureDirectory(destDir.getPath() + "/" + downloadSrcFile.getParentIFile().getName());
                    downloadDestFile = new File(destDir.getPath() + "/" + downloadSrcFile.getParentIFile().getName(), downloadSrcFile.getName());
                } else {
                    FileUtils.ensureDirectory(destDir.getPath() + "/" + downloadSrcFile.getName());
                    downloadDestFile = new File(destDir.getPath() + "/" + downloadSrcFile.getName(), downloadSrcFile.getName());
                }
            } else {
                downloadDestFile = new File((File) destDir, downloadSrcFile.getName());
            }

            IFile downloadDestIFile = new LocalFile(downloadDestFile.getPath());
            templateEvent.currentDestFile = new LocalFile(downloadDestFile.getPath());
            boolean result = download(downloadSrcFile, downloadDestIFile, templateEvent);

            // Any partial file of a failed item is removed. Cancellation ends the whole run; any
            // other failure just moves on to the next item.
            if (!result) {
                if (downloadDestFile.exists()) {
                    downloadDestFile.delete();
                }
                if (isCancelled()) {
                    fireDownloadCancelled(templateEvent);
                    return;
                }
                continue;
            }
            
            // Thumbnails are left out, so downloadedFilePaths holds only template files.
            if(!downloadDestFile.getName().equals(THUMB_NAIL_NAME)) {
                String downloadedPath = downloadDestFile.getPath();
                templateEvent.downloadedFilePaths.add(downloadedPath);
            }
        }
    }

    @Override
    protected final InputStream getInputStream(IFile srcFile) throws OnlineException, IOException {
        // The source's path is opened directly as a URL. For a thumbnail item, that path is the
        // parent's big thumbnail URL.
        URL url = new URL(srcFile.getPath());
        InputStream is = url.openStream();
        return is;
    }

    @Override
    protected final ArrayList<IFile> getListFiles(IFile srcFile) {
        return null;
    }
}
