package com.tf.thinkdroid.manager.action.event;

import com.tf.thinkdroid.manager.file.IFile;

/**
 * The event of a delete action; currentFile is the file being deleted.
 */
public class DeleteEvent extends FileActionEvent {

	public IFile currentFile;

	/**
	 * getSrcFile and currentFile both start as the given file.
	 */
	public DeleteEvent(IFile srcFile) {
		super(srcFile);
		this.currentFile = srcFile;
	}
}
