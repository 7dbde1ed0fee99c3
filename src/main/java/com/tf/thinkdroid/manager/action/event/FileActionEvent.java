package com.tf.thinkdroid.manager.action.event;

import com.tf.thinkdroid.manager.file.IFile;

import java.util.ArrayList;

/**
 * The base of the events that the file actions hand to their listeners: it carries the file, or
 * the files, that the action works on.
 */
public class FileActionEvent {

	private IFile srcFile;

	private ArrayList<IFile> srcFiles;

	public FileActionEvent(IFile srcFile) {
		this.srcFile = srcFile;
	}

	/**
	 * The first of the files stands as the source file.
	 */
	public FileActionEvent(ArrayList<IFile> srcFiles) {
		// The list is kept, not copied. A null or empty list leaves srcFile null.
		this.srcFiles = srcFiles;
		if (srcFiles != null && srcFiles.size() > 0) {
			this.srcFile = srcFiles.get(0);
		}
	}

	public final IFile getSrcFile() {
		return srcFile;
	}

	/**
	 * @return the source files; an event made with a single file gives a list of that file.
	 */
	public final ArrayList<IFile> getSrcFiles() {
		// A new list is made on each call, so changes to it do not reach the event. The result is
		// null only when both fields are null.
		if (srcFiles == null && srcFile != null) {
			ArrayList<IFile> list = new ArrayList<IFile>(1);
			list.add(srcFile);
			return list;
		}
		return srcFiles;
	}
}
