/*
 * Stands for a file that cannot be used. One shared instance, built with an empty path, answers
 * every query as a missing, unreadable and unwritable file. Stream access, file creation and URL
 * conversion throw, and listings, canonical path and parent return null. Flags and sizes return
 * false or zero, and the name and path methods return the stored path string.
 */
package com.tf.io.custom.provider;

import com.tf.io.custom.CustomFileObject;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * This class is the implement of Singleton Pattern.<br/>
 * It represents a file that does not exist.
 */
public final class InvalidFileObject extends CustomFileObject {

	private static final long serialVersionUID = -8554243417010003836L;
	
	/**
	 * Created when the class loads; the private constructor is called only here.
	 */
	private static InvalidFileObject single = new InvalidFileObject("");

	public static  InvalidFileObject getInstance(){
		return single;
	}

	/**
	 * Holds the path passed to the constructor. getName, getPath and getAbsolutePath all return it
	 * as it stands, without splitting it into parts.
	 */
	protected String invalidFilePath;
		private InvalidFileObject(String path){
			super(path);
		invalidFilePath = path;
	}
	
	public final InputStream getInputStream() throws IOException {
		throw new IOException("invaild file, can't get InputStream.");
	}

	public final OutputStream getOutputStream() throws IOException {
		throw new IOException("invaild file, can't get OutputStream.");
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.CustomFileObject#isAbsolute()
	 */
	public final boolean isAbsolute() {
		return true;
	}
	
	
	public final boolean exists() {
		return false;
	}

	
	public final boolean canWrite() {
		return false;
	}

	
	public final boolean canRead() {
		return false;
	}

	
	/**
	 * Returns -1 for any argument that is not an InvalidFileObject. Otherwise the argument's path
	 * is compared against this one, so two objects with equal paths compare as 0.
	 */
	public final int compareTo(File pathname) {
		return (pathname instanceof InvalidFileObject == false)? -1 : ((InvalidFileObject)pathname).getPath().compareTo(getPath());
	}

	
	public final boolean isDirectory() {
		return false;
	}

	
	public final boolean isFile() {
		return true;
	}

	
	public final boolean isHidden() {
		return false;
	} 

	
	public final long lastModified() {
		return 0L;
	}

	
	public final long length() {
		return 0L;
	}
	
	public final boolean createNewFile() throws IOException{
		throw new IOException("invaild file, can't create file.");
	}

    public final boolean delete() {
		return false;
	}

	
	/**
	 * Every listing method returns null, as java.io.File does for a path that is not a directory.
	 */
	public final String[] list() {
		return null;
	}

	
	public final String[] list(FilenameFilter filter) {
		return null;
	}

	
	public final File[] listFiles() {
		return null;
	}

	
	public final File[] listFiles(FilenameFilter filter) {
		return null;
	}

	
	public final File[] listFiles(FileFilter filter) {
		return null;
	}

	
	public final boolean mkdir() {
		return false;
	}

	
	public final boolean mkdirs() {
		return false;
	}

	
	public final boolean setLastModified(long time) {
		return false;
	}

	
	public final boolean setReadOnly() {
		return false;
	}

	
	public final String getAbsolutePath() {
		return invalidFilePath;
	}

	
	/**
	 * Returns null rather than throwing, unlike the stream, creation and URL methods.
	 */
	public final String getCanonicalPath() throws IOException {
		return null;
	}

	
	public final String getName() {
		return invalidFilePath;
	}

	
	public final String getParent() {
		return null;
	}

	
	public final String getPath() {
		return invalidFilePath;
	}

	
	public final URL toURL() throws MalformedURLException {
		throw new MalformedURLException("invaild file, can't convert url.");
	}
}
