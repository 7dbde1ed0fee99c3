/*
 * Lazily created singleton for the top-level folder. It is a GoogleFile without an entry, named
 * and pathed "Home", a directory, with no parent.
 */
package com.tf.thinkdroid.manager.file.online.google;

import com.tf.thinkdroid.manager.file.IFile;

public class GoogleRootFile extends GoogleFile {
	private static GoogleRootFile instance = null;

	public static GoogleRootFile getInstance() {
		// Locking on the class ensures only one instance is created even when threads race.
		synchronized (GoogleRootFile.class) {
			if (instance == null) {
				instance = new GoogleRootFile();
			}
			return instance;
		}
	}

	private GoogleRootFile() {
		super(null);
	}

	@Override
	public String getName() {
		return "Home";
	}

	@Override
	public final IFile getParentIFile() {
		return null;
	}

	@Override
	public String getPath() {
		return "Home";
	}

	@Override
	public boolean isDirectory() {
		return true;
	}
}
