/*
 * Adapts java.io.File to the IFile interface by passing each accessor to the matching File method.
 * Local files can then be handled through the same abstraction as the online file types.
 */
package com.tf.thinkdroid.manager.file.local;

import com.tf.thinkdroid.manager.file.IFile;

import java.io.File;

/**
 * Wrapper class for java.io.File.
 *
 */
public class LocalFile extends File implements IFile {

	public LocalFile(File parent, String child) {
		super(parent, child);
	}

	public LocalFile(String path) {
		super(path);
	}

	@Override
	public final String getId() {
		// Local files have no separate identifier, so this is always null and the path is the only
		// locator exposed.
		return null;
	}

	@Override
	public final long getLastModified() {
		return super.lastModified();
	}

	@Override
	public String getName() {
		return super.getName();
	}

	@Override
	public IFile getParentIFile() {
		File parentFile = super.getParentFile();
		// The parent is wrapped again as a LocalFile so callers stay within IFile. A path with no
		// parent component, such as a filesystem root, yields null.
		return parentFile != null ? new LocalFile(parentFile.getPath()) : null;
	}

	@Override
	public String getPath() {
		return super.getPath();
	}

	@Override
	public final long getSize() {
		return super.length();
	}

	@Override
	public boolean isDirectory() {
		return super.isDirectory();
	}
}
