/*
 * Carries a transfer's source files and target through TransferEvent, plus a list for collecting
 * downloaded file paths that starts out empty.
 */
package com.tf.thinkdroid.manager.font;

import com.tf.thinkdroid.manager.action.event.TransferEvent;
import com.tf.thinkdroid.manager.file.IFile;

import java.util.ArrayList;

public final class FontTransferEvent extends TransferEvent {
	
	ArrayList<String> downloadedFilePaths = null;
	
    public FontTransferEvent(ArrayList<IFile> source, IFile target) {
        super(source, target);
        downloadedFilePaths = new ArrayList<String>();
    }
}
