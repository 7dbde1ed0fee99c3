package com.tf.thinkdroid.manager.action.event;

import com.tf.thinkdroid.manager.file.IFile;

/**
 * The event of a rename action: the new name, and the renamed file once it exists.
 */
public class RenameEvent extends FileActionEvent {

	public String renameTo;

	/** The file under its new name. */
	public IFile destFile;

	public RenameEvent(IFile srcFile, String renameTo) {
		// Only the old file and the name are set; destFile starts null.
		super(srcFile);
		this.renameTo = renameTo;
	}
}
