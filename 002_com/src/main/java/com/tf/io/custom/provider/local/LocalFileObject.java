package com.tf.io.custom.provider.local;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.io.LockSupport;
import com.tf.io.XFUtil;
import com.tf.io.custom.FileObject;
import com.tf.io.custom.FileSystem;
import com.tf.io.custom.LocalPeerFileObject;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileLock;

/**
 * Every java.io.File query is forwarded to the peer File; the path handed to super is only the
 * absolute form used to build the base object, so the peer is what equality, listing, locking and
 * I/O act on.
 */
public class LocalFileObject extends java.io.File implements LockSupport, FileObject, LocalPeerFileObject{

    private static final long serialVersionUID = 6396299671052789020L;

    private java.io.File peer = null;
    /**
     * Lock held between lock() and release(); null means no lock is held through this object.
     */
    private FileLock thisLock = null;

    /**
     * Create a LocalFileObject from java.io.File object;
     * @param   file
     *          the java.io.File object.
     */
    public LocalFileObject(File file){
        // The super path is made absolute at construction, while the peer keeps the caller's File
        // as given, so getPath() may still return a relative path.
        super(file.getAbsolutePath());
        this.peer = file;
    }

    /**
     * Create a LocalFileObject from path string;
     * @param   filePath
     *          the file path in local file system.
     */
    public LocalFileObject(String filePath){
        this(new File(filePath));
    }

    /**
     * Create a LocalFileObject from FileObject and file name;
     * @param   parent
     *          the FileObject of the parent, if null then it's a root.
     * @param   fileName
     *          the name of the file under the parent.
     */
    public LocalFileObject(FileObject parent, String fileName) {
        // A separator is appended only when the parent path does not already end in one, so a
        // parent such as a root drive does not produce a doubled separator.
        super(parent == null ? fileName : parent.getAbsolutePath().endsWith(File.separator) ? parent.getAbsolutePath() + fileName : parent.getAbsolutePath() + File.separator + fileName);
        // A null parent makes fileName the whole path; a parent that is not a LocalFileObject is
        // rejected because its peer is needed to build the child.
        if(parent == null){
            peer = new File(fileName);
        } else if(parent instanceof LocalFileObject){
            // The child is resolved against the parent's peer rather than its composited path, so
            // both share the same base.
            peer = new File(((LocalFileObject)parent).peer, fileName);
        } else{
            throw new IllegalArgumentException("invalid parent");
        }
    }

    /**
     * Tests if the file can be written to and is not locked by another
     * process.
     * 
     * @return <code>true</code> if the file can be written to;
     *         <code>false</code> otherwise.
     */
    public boolean canWrite(){
        boolean can = false;
        
        FileLock lock = null;
        
        // A lock already held in this process counts as writable; trying a second lock on the same
        // file from this JVM would fail and wrongly report it as locked.
        boolean hasLock = XFUtil.hasLock(this);
        if(hasLock){
            if(FileSystem.verbose){
                TFLog.debug(Category.COMMON, "[LocalFileObject] canWrite-hasLock "+hasLock);
            }
            
            return true;
        }
        
        boolean canWrite = peer.canWrite();
        if(FileSystem.verbose){
            TFLog.debug(Category.COMMON, "[LocalFileObject] canWrite "+canWrite);
        }
        
        // Write permission is checked first, so a read-only file is never opened for writing just
        // to probe for a lock.
        if(!canWrite){
            can =  false;
        } else{
            // Directories cannot be opened as streams, so permission alone decides for them.
            if(peer.isDirectory()){
                can = true;
            } else {
                FileOutputStream fos = null;
                
                try{
                    // Append mode keeps the probe from truncating the file's contents.
                    fos = new FileOutputStream(peer, true);
                    
                    // tryLock returns null when another process holds a lock, which is read as not
                    // writable.
                    lock = fos.getChannel().tryLock();
                    
                    if(lock != null){
                        can =  true;
                        if(FileSystem.verbose){
                            TFLog.debug(Category.COMMON, "[LocalFileObject] canWrite - tryLock : "+(lock != null)+" ");
                        }
                        
                    } else {
                        if(FileSystem.verbose){
                            TFLog.debug(Category.COMMON, "[LocalFileObject] canWrite - isLocked ");
                        }
                        
                        can =  false;
                    }
                }catch(Throwable e){
                    if(FileSystem.verbose){
                        TFLog.trace(Category.COMMON, e.getMessage(), e);
                    }
                } finally{
                    // The probe lock is always released and the stream closed, so canWrite never
                    // leaves a lock or handle behind.
                    if(fos != null){
                        if(lock != null){
                            try{
                                lock.release();
                            }catch(Exception e){
                                if(FileSystem.verbose){
                                    TFLog.trace(Category.COMMON, e.getMessage(), e);
                                }
                            } finally{
                                try{
                                    fos.getChannel().close();
                                }catch(IOException e){
                                    TFLog.trace(Category.COMMON, e.getMessage(), e);
                                }
                                
                                try{
                                    fos.close();
                                }catch(IOException e){
                                    TFLog.trace(Category.COMMON, e.getMessage(), e);
                                }
                            }
                        } else{
                            try{
                                fos.getChannel().close();
                            }catch(IOException e){
                                TFLog.trace(Category.COMMON, e.getMessage(), e);
                            }
                            
                            try{
                                fos.close();
                            }catch(IOException e){
                                TFLog.trace(Category.COMMON, e.getMessage(), e);
                            }
                        }
                    }
                }
            }
        }
        return can;
    }

    /**
     * Returns the pathname string of this abstract pathname. This is just the
     * string returned by the
     * {@link java.io.File#toString() <code>toString</code>} method.
     * 
     * @return The string form of this abstract pathname
     */
    public String getPath() {
        // Each name and path read from the peer goes through FileSystem.composit before it is
        // returned.
        return FileSystem.composit(peer.getPath());
    }

    /**
     * Returns the absolute pathname string of this abstract pathname.
     * 
     * @return The absolute pathname string of this abstract pathname
     */
    public String getAbsolutePath() {
        return FileSystem.composit(peer.getAbsolutePath());
    }

    /**
     * Returns the canonical pathname string of this abstract pathname. This
     * method first converts this pathname to absolute form if necessary, as if
     * by invoking {@link #getAbsolutePath() getAbsolutePath}, and then maps it
     * to its unique form in a system-dependent way.
     * 
     * @return The canonical pathname string denoting the same file or directory
     *         as this abstract pathname
     */
    public String getCanonicalPath() throws IOException {
        return FileSystem.composit(peer.getCanonicalPath());
    }

    /**
     * Returns the pathname string of this abstract pathname's parent, or
     * <code>null</code> if this pathname does not name a parent directory.
     * 
     * @return The pathname string of the parent directory named by this abstract
     *         pathname, or <code>null</code> if this pathname does not name a
     *         parent
     */
    public String getParent() {
        // peer.getParent() is null for a single-part path, and that value is passed straight to
        // composit.
        return FileSystem.composit(peer.getParent());
    }

    /**
     * Returns the name of the file or directory denoted by this abstract
     * pathname. This is just the last name in the pathname's name sequence.
     * 
     * @return The name of the file or directory denoted by this abstract
     *         pathname.
     */
    public String getName() {
        return FileSystem.composit(peer.getName());
    }

    /**
     * Returns an array of strings naming the files and directories in the
     * directory denoted by this abstract pathname.
     * <p>
     * If this abstract pathname does not denote a directory, then this method
     * returns <code>null</code>. Otherwise an array of strings is returned,
     * one for each file or directory in the directory. Names denoting the
     * directory itself and the directory's parent directory are not included in
     * the result. Each string is a file name rather than a complete path.
     * <p>
     * There is no guarantee that the name strings in the resulting array will
     * appear in any specific order; they are not, in particular, guaranteed to
     * appear in alphabetical order.
     * 
     * @return An array of strings naming the files and directories in the
     *         directory denoted by this abstract pathname. The array will be
     *         empty if the directory is empty. Returns <code>null</code> if
     *         this abstract pathname does not denote a directory, or if an I/O
     *         error occurs.
     */
    public String[] list() {
        String[] files = peer.list();
        // A null listing, meaning not a directory or an I/O error, is returned as null; otherwise
        // each entry is composited in place.
        if (files == null)
            files = null;
        else
            for (int i = 0; i < files.length; i++) {
                files[i] = FileSystem.composit(files[i]);
            }
        
        return files;
    }

    
    /**
     * Whether if this file object represents a local ShellFolder.
     * 
     * @return <code>true</code>, if this file object represents a local ShellFolder
     */
    private boolean isShellFolder() {
        return FileSystem.isShellFolder(this, peer);
    }
    
    /**
     * Returns a full name to find out a local ShellFolder among a lot of local
     * ShellFolders.
     * 
     * @return the full name of a local ShellFolder
     */
    private String getShellFolderName() {
        return FileSystem.getShellFolderName(this, peer);
    }
    

    /**
     * Compares two <code>LocalFileObject</code> objects for equality. If both
     * represent local ShellFolders, their ShellFolder names are compared;
     * otherwise their underlying local files are compared.
     * 
     * @param obj
     *            The object to be compared with this abstract pathname
     * @return <code>true</code> if and only if the argument is a
     *         <code>LocalFileObject</code> denoting the same file
     */
    public boolean equals(Object obj) {
    	boolean equals = false;
    	
    	// Only another LocalFileObject can be equal. This is the only override among equals and
    	// hashCode.
    	if(obj instanceof LocalFileObject){
    		// Both of "this" and a "compared" file are local ShellFolder
    		if(this.isShellFolder() && ((LocalFileObject)obj).isShellFolder()) {
    			String thisName = this.getShellFolderName();
    			String compName = ((LocalFileObject)obj).getShellFolderName();
    			
    			equals = thisName.equals(compName);
    		} else {
    			// In the mixed case, and when neither is a shell folder, the peer File paths are
    			// compared.
    			equals = peer.equals(((LocalFileObject)obj).peer);
    		}
    	}
    	
        return equals;
    }

    /**
     * Returns the size of the file in bytes.
     * 
     * @return The size, in bytes, of the file, or <code>0L</code> if the
     *         file does not exist.
     */
    public long length() {
        return peer.length();
    }

    /**
     * Tests whether the file or directory denoted by this abstract pathname
     * exists.
     * 
     * @return <code>true</code> if and only if the file or directory denoted
     *         by this abstract pathname exists; <code>false</code> otherwise
     */
    public boolean exists() {
        return peer.exists();
    }

    public final InputStream getInputStream() throws IOException{
        // Streams open the peer directly and take no notice of a lock held through lock(); the
        // caller must close them.
        return new FileInputStream(peer);
    }
    
    public final OutputStream getOutputStream() throws IOException{
        // FileOutputStream without append truncates an existing file.
        return new FileOutputStream(peer);
    }
    
	/**
     * Tests if the file can be read.
     * 
     * @return <code>true</code> if the file can be read; <code>false</code>
     *         otherwise.
     */
    public boolean canRead(){
        return peer.canRead();
    }

    /**
     * Tests whether the file denoted by this abstract pathname is a directory.
     * 
     * @return <code>true</code> if and only if the file denoted by this
     *         abstract pathname exists and is a directory; <code>false</code>
     *         otherwise
     */
    public boolean isDirectory() {
        return peer.isDirectory();
    }

    /**
     * Tests if the file is a normal file.
     * 
     * @return <code>true</code> if the file is a normal file;
     *         <code>false</code> otherwise.
     */
    public boolean isFile(){
        return peer.isFile();
    }

    /**
     * Tests if the file is hidden.
     * 
     * @return <code>true</code> if the file is hidden; <code>false</code>
     *         otherwise.
     */
    public boolean isHidden(){
        return peer.isHidden();
    }

    /**
     * Tests whether this abstract pathname is absolute. The definition of
     * absolute pathname is system dependent. On UNIX systems, a pathname is
     * absolute if its prefix is <code>"/"</code>. On Microsoft Windows
     * systems, a pathname is absolute if its prefix is a drive specifier
     * followed by <code>"\\"</code>, or if its prefix is <code>"\\\\"</code>.
     * 
     * @return <code>true</code> if this abstract pathname is absolute,
     *         <code>false</code> otherwise
     */
    public boolean isAbsolute(){
        return peer.isAbsolute();
    }

    /**
     * Returns the time that file is last modified.
     * 
     * @return the time, in milliseconds since the epoch, when file was last
     *         modified. If an I/O error occurs, <code>0</code> is returned.
     */
    public long lastModified(){
        return peer.lastModified();
    }

    /**
     * Creates a new empty file if and only if a file with this name does not
     * yet exist.
     * 
     * @return <code>true</code> if the file is created successfully.
     *         Otherwise, <code>false</code> is returned.
     */
    public boolean createNewFile() throws IOException{
        return peer.createNewFile();
    }

    /**
     * Deletes the file represented by this abstract pathname.
     * 
     * @return <code>true</code> if and only if the file is successfully
     *         deleted; <code>false</code> otherwise
     */
    public boolean delete(){
        return peer.delete();
    }

    /**
     * Creates the directory named by this abstract pathname.
     * 
     * @return <code>true</code> if and only if the directory was created;
     *         <code>false</code> otherwise
     */
    public boolean mkdir(){
        return peer.mkdir();
    }

    /**
     * Creates the directory named by this abstract pathname, including any
     * necessary but nonexistent parent directories. Note that if this operation
     * fails it may have succeeded in creating some of the necessary parent
     * directories.
     * 
     * @return <code>true</code> if and only if the directory was created
     *         along with all necessary parent directories; <code>false</code>
     *         otherwise
     */
    public boolean mkdirs(){
        return peer.mkdirs();
    }

    /**
     * Sets the last-modified time of the file.
     * 
     * @param time
     *            the time, in milliseconds since the epoch
     * @return <code>true</code> if the time is set; <code>false</code>
     *         otherwise.
     */
    public boolean setLastModified(long time){
        return peer.setLastModified(time);
    }

    /**
     * Marks the file so that only read operations are allowed.
     * 
     * @return <code>true</code> if the file was marked read-only;
     *         <code>false</code> otherwise
     */
    public boolean setReadOnly(){
        return peer.setReadOnly();
    }

    /**
     * Returns the <code>URL</code> of the file.
     * 
     * @return the <code>URL</code> of the file
     * @throws MalformedURLException
     */
    public URL toURL() throws MalformedURLException{
        // The path goes through toURI first, so characters that are not allowed in a URL are
        // escaped.
        return peer.toURI().toURL();
    }

    
    

    /**
     * Tries to obtain an exclusive lock on the whole file, if the file is
     * writable.
     * 
     * @return <code>true</code> if the file is locked;
     *         <code>false</code> otherwise.
     */
    public final boolean lock() throws IOException{
        boolean locked = false;
        // Only writable files are locked; a read-only file returns false without opening a stream.
        if(peer.canWrite()){
        	try {
        		// The stream itself is not kept; the lock's channel is closed later in unlock(),
        		// which is the only way it is released.
        		thisLock = new FileOutputStream(peer, true).getChannel().
        				tryLock(0, peer.length(), false);
        		TFLog.debug(Category.COMMON, "[LocalFileObject].lock() file="+peer.getName());
			} catch (FileNotFoundException e) {
				TFLog.trace(Category.COMMON, e.getMessage(), e);
				// A stale lock from an earlier call is cleared so that the result reflects only
				// this attempt.
				thisLock = null;
			}
        	
        	locked = (thisLock != null);
        }else{
        	TFLog.debug(Category.COMMON, "[LocalFileObject].lock() readonly file="+peer.getName());
        	locked = false;
        }
                
        return locked;
    }

    /**
     * Releases this lock.
     */
    public final void release() throws IOException{
    	// The field is cleared after unlock, so calling release() twice or with no lock is
    	// harmless.
    	unlock();
    	thisLock = null;
    }

    /**
     * Releases this lock.
     * 
     * @return <code>true</code> if the file is unlocked;
     *         <code>false</code> otherwise.
     */
    private boolean unlock() throws IOException{
		// The result is true whenever a lock was held, including when its channel had already been
		// closed.
		boolean locked = true;
		
        if(thisLock != null){
        	try{
        		thisLock.release();
        	}catch(ClosedChannelException e){
        		thisLock = null;
        		return locked;
        	}
			// Closing the channel also releases the stream that lock() opened.
			thisLock.channel().close();
        }else{
        	locked = false;
        }
        
        return locked;
    }

    
    
    /**
     * Returns an array of strings naming the files and directories in the
     * directory denoted by this abstract pathname that satisfy the specified
     * filter. The behavior of this method is the same as that of the
     * {@link #list()} method, except that the strings in the returned array
     * must satisfy the filter. If the given <code>filter</code> is
     * <code>null</code> then all names are accepted. Otherwise, a name
     * satisfies the filter if and only if the value <code>true</code> results
     * when the {@link FilenameFilter#accept
     * FilenameFilter.accept(<i>File</i>,&nbsp;<i>String</i>)} method of the
     * filter is invoked on this abstract pathname and the name of a file or
     * directory in the directory that it denotes.
     * 
     * @param filter
     *            A filename filter
     * @return An array of strings naming the files and directories in the
     *         directory denoted by this abstract pathname that were accepted by
     *         the given filter. The array will be empty if the directory is
     *         empty. Returns <code>null</code> if this abstract pathname does
     *         not denote a directory, or if an I/O error occurs.
     * @see FilenameFilter
     */
    public String[] list(FilenameFilter filter) {
        // Unlike list(), names from the filtered variant are returned without compositing.
        return peer.list(filter);
    }

    /**
     * @see java.io.File#listFiles()
     */
    public java.io.File[] listFiles() {
        // Returned Files are plain java.io.File objects taken from the peer, not LocalFileObjects.
        return peer.listFiles();
    }

    /**
     * @see java.io.File#listFiles(FilenameFilter)
     */
    public java.io.File[] listFiles(FilenameFilter filter) {
        return peer.listFiles(filter);
    }

    /**
     * @see java.io.File#listFiles(FileFilter)
     */
    public java.io.File[] listFiles(FileFilter filter) {
        return peer.listFiles(filter);
    }

    /**
     * @see java.io.File#getAbsoluteFile()
     */
    public java.io.File getAbsoluteFile() {
        return peer.getAbsoluteFile();
    }

    /**
     * @see java.io.File#getCanonicalFile()
     */
    public java.io.File getCanonicalFile() throws IOException {
        return peer.getCanonicalFile();
    }

    /**
     * @see java.io.File#getParentFile()
     */
    public java.io.File getParentFile() {
        return peer.getParentFile();
    }

    /**
     * @see java.io.File#renameTo(java.io.File)
     */
    public boolean renameTo(java.io.File dest) {
        // The rename acts on the peer; this object's own path is not changed and still names the
        // old location.
        return peer.renameTo(dest);
    }
    
    /**
     * The local file path.
     * 
     * @return the file path in local file system.
     */
    public final String getLocalFilePath(){
    	// The raw absolute path, not composited, unlike getAbsolutePath().
    	return peer.getAbsolutePath();
    }
}
