package com.tf.thinkdroid.manager.action.event;

import com.tf.thinkdroid.manager.file.IFile;

import java.util.ArrayList;

/**
 * The event of a move action: the destination directory, and the progress over the files.
 */
public class MoveEvent extends FileActionEvent {

	/** The directory the files go to. */
	public IFile destDir;

	/** The file made at the destination for the current top-level item. */
	public IFile destFile;

	/** The file being moved now. */
	public IFile currentFile;

	/** Where the current file goes. */
	public IFile currentDestFile;

	/**
	 * TFOnlineMoveAction makes a new event per file and sets this to the file's position in
	 * srcFiles, starting at 0.
	 */
	public int currentFileIndex;

	public int totalFileCount;

	public long progress;

	/**
	 * Only the source and destDir are set here; the progress fields start at 0 and the file fields
	 * at null.
	 */
	public MoveEvent(IFile srcFile, IFile destDir) {
		super(srcFile);
		this.destDir = destDir;
	}

	public MoveEvent(ArrayList<IFile> srcFiles, IFile destDir) {
		super(srcFiles);
		this.destDir = destDir;
	}
}
