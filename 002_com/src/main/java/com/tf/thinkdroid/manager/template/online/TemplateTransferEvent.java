/*
 * Transfer event that also carries local paths of template files fetched so far; it starts empty
 * and is filled by TemplateDownloadAction.doAction.
 */
package com.tf.thinkdroid.manager.template.online;

import com.tf.thinkdroid.manager.action.event.TransferEvent;
import com.tf.thinkdroid.manager.file.IFile;

import java.util.ArrayList;

public final class TemplateTransferEvent extends TransferEvent {
    ArrayList<String>   downloadedFilePaths = null;

    public TemplateTransferEvent(IFile selectedFile, IFile currentDir) {
        super(selectedFile, currentDir);
        downloadedFilePaths = new ArrayList<String>();
    }
}
