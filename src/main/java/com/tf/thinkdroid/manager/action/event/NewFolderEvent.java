package com.tf.thinkdroid.manager.action.event;

import com.tf.thinkdroid.manager.file.IFile;

/**
 * The event of a new folder action: the parent directory, the name, and the folder once made.
 */
public class NewFolderEvent extends FileActionEvent {

	public IFile parent;

	public String folderName;

	/** The folder made. */
	public IFile newFolder;

	public NewFolderEvent(IFile parent, String folderName) {
		// The parent stands as the source file, so getSrcFile returns the directory, not the new
		// folder.
		super(parent);
		this.parent = parent;
		this.folderName = folderName;
	}
}
