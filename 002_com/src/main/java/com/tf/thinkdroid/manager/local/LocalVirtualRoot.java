/*
 * A directory that exists only in memory and stands over a fixed array of LocalFile entries. It
 * reports that it exists, is a directory, cannot be written, has no parent, and has "/" as both
 * name and path. Its listings come straight from the array.
 */
package com.tf.thinkdroid.manager.local;

import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.local.LocalFile;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;

public class LocalVirtualRoot extends LocalFile {
	private LocalFile[] rootList;
	

	public LocalVirtualRoot(LocalFile[] rootList) {
		super("");
		this.rootList = rootList;
	}
	


	@Override
	public boolean canWrite() {
		return false;
	}

	@Override
	public boolean exists() {
		return true;
	}
	
	@Override
	public String getName() {
		return "/";
	}

	@Override
	public String getParent() {
		return null;
	}

	@Override
	public final IFile getParentIFile() {
		return null;
	}

	@Override
	public String getPath() {
		return "/";
	}

	@Override
	public boolean isDirectory() {
		return true;
	}

	@Override
	public String[] list() {
		// Names come back in the array's order, one for each root entry.
		String[] temp = new String[rootList.length];
		for (int i = 0; i < rootList.length; i++)
			temp[i] = rootList[i].getName();
		return temp;
	}

	@Override
	public String[] list(FilenameFilter filter) {
		String[] temp = new String[rootList.length];
		for (int i = 0; i < rootList.length; i++)
			temp[i] = rootList[i].getName();
		return temp;
	}
	
	@Override
	public File[] listFiles() {
		// The method returns the same array instance it holds, not a copy, and the filter variants
		// below return that same array too.
		return rootList;
	}

	@Override
	public File[] listFiles(FileFilter filter) {
		return rootList;
	}

	@Override
	public File[] listFiles(FilenameFilter filter) {
		return rootList;
	}

}
