package com.tf.thinkdroid.manager.action;

import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.local.LocalFile;

import java.io.File;
import java.util.ArrayList;

public abstract class FileAction {
	
	protected boolean canceled = false;
	
	/** The files for actions */
    public ArrayList<File> files;
    
    /**
     * Make a {@code ArrayList<{@link File}>} by a parent directory.
     * 
     * @param parent The parent directory.
     */
	private ArrayList<File> collectFiles(File parent) {
		// Returns null only for a null parent; otherwise the list starts with the parent itself,
		// then its contents depth first, so a directory always comes before its children.
		ArrayList<File> list = new ArrayList<File>();
		if(parent == null) {
			list = null;
		} else {
			list.add(new File(parent.getPath()));
			final File[] files = parent.listFiles();
			// listFiles returns null for an unreadable directory or on an I/O error; that
			// directory is then listed alone, without its contents.
			if(files != null) {
				for (File file : files) {
					if (file.isDirectory()) {
						list.addAll(collectFiles(file));
					} else {
						list.add(new File(file.getPath()));
					}
				}
			}
		}
		
		return list;
	}
	
	/**
	 * Cancel the {@link FileAction}.
	 */
	public final synchronized void cancel() {
		// Synchronized together with isCancelled so that a worker thread sees the flag set by
		// another thread.
		canceled = true;
	}

    /**
     * Put all files and directories under {@code src} in {@code files}
     * 
     * @param src the selected files and directories
     */
	protected final void collectFiles(ArrayList<IFile> src){
        // Each call replaces the previous collection instead of appending to it.
        files = new ArrayList<File>();
        
        for(IFile isrc : src){
	        // Directories are cast to File and files to LocalFile, so every IFile passed in must
	        // be a java.io.File subclass or this throws ClassCastException.
	        if(isrc.isDirectory())
	        	files.addAll(collectFiles((File)isrc));
	        else
	        	files.add((LocalFile)isrc);
        }
    }
	
	/**
	 * Do Action.
	 */
	public abstract void doAction();
	
	/**
	 * Check if all collected files are accessible or not.
	 * 
	 * @param read is it for read action.
	 * @return if every file can be acted on.
	 */
	protected final boolean hasPermission(boolean read) {
    	// With an empty list this returns true; it stops at the first file that fails the check.
    	for(File file : files) {
    		if(read) {
    			// For read, a file that is only writable also passes.
    			if(file.canRead() || file.canWrite()) {
    				
    			} else {
    				return false;
    			}		 
    		} else {
    			if(file.canWrite()) {
    				
    			} else {
    				return false;
    			}
    		}
    	}
    	return true;
	}
	
	/**
	 * Check if this {@link FileAction} was cancelled or not.
	 * 
	 * @return if this {@link FileAction} is cancelled.
	 */
	public final synchronized boolean isCancelled() {
		return canceled;
	}
    
    public class CancelledException extends Exception{
    	public CancelledException(){
    		super("canceled");
    	}
    }
    
}
