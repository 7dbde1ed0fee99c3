package com.tf.thinkdroid.manager.action.event;

import com.tf.thinkdroid.manager.file.IFile;

import java.util.ArrayList;

/**
 * The event of a search action: the searched root, the keyword and the files found.
 */
public class SearchEvent extends FileActionEvent {

	public String keyword;

	/**
	 * This list starts empty, never null. nResult is a separate field and is not derived from its
	 * size.
	 */
	public ArrayList<IFile> files = new ArrayList<IFile>();

	/** How many files were found. */
	public int nResult;

	/**
	 * The searched root stands as the source file.
	 */
	public SearchEvent(IFile root, String keyword) {
		super(root);
		this.keyword = keyword;
	}
}
