package com.tf.thinkdroid.manager.action.event;

import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.IFileFilter;

import java.util.ArrayList;

/**
 * The result of listing a directory: the listed files, and the file last added while a listing
 * is updated piece by piece.
 */
public class ListFilesEvent extends FileActionEvent {

	public IFile parent;

	public IFileFilter filter;

	/** The files listed; null when nothing was listed. */
	public ArrayList<IFile> files;

	/** The file that the last update added. */
	public IFile lastUpdatedFile;

	public ListFilesEvent(IFile parent, IFileFilter filter) {
		// The directory also stands as the source file, so getSrcFile returns it. files starts
		// null.
		super(parent);
		this.parent = parent;
		this.filter = filter;
	}
}
