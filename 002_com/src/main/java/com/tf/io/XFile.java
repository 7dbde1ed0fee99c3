/*
 * Wraps a FileObject peer and forwards each file query to it, choosing that peer when built from a
 * path string or from a parent plus a child name. The string constructors resolve local paths,
 * file: URLs and other protocol strings through FileSystem, and fall back to a local File object
 * or to the shared DUMMY peer when resolution fails. getInputStream and getOutputStream check
 * existence and permissions first. They then open CustomFileObject peers through
 * XFileCacheHandler, using the peer directly if that throws. Equality and hashing both rest on the
 * peer's absolute path.
 */
package com.tf.io;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.common.util.TFResourceBundle;
import com.tf.io.custom.CustomFileObject;
import com.tf.io.custom.FileObject;
import com.tf.io.custom.FileSystem;
import com.tf.io.custom.provider.InvalidFileObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

public final class XFile {

	/**
	 * Read once at class load; Boolean.getBoolean is true only when the property is "true"
	 * ignoring case, and it gates the debug and trace logging below.
	 */
	private static boolean verbose = Boolean.getBoolean("tfo.common.xfile.verbose");

	private static final FileObject DUMMY;

    static {
        // Shared placeholder peer for paths that are rejected or cannot be turned into a
        // FileObject.
        DUMMY = InvalidFileObject.getInstance();
    }
	
	/**
	 * Set only by the constructors; every query method delegates to it.
	 */
	private FileObject peer;

	/**
	 * May be null, in which case the stream methods use fixed English messages.
	 */
	private static TFResourceBundle bundle = FileSystem.getResourceBundle();

	public XFile(FileObject peer) {

		if (verbose) {
			TFLog.debug(Category.COMMON, "[XFile].XFile(FileObject) : + "+peer.getAbsolutePath());
		}
		this.peer = peer;
	} 

	public XFile(XFile parent, String child) {

		if (verbose) {
			TFLog.debug(Category.COMMON, "[XFile].XFile(XFile,String) : + "+parent.getAbsolutePath()+","+child);
		}
        if(child == null) {
			throw new NullPointerException();
		}

        // The tests run in order: a child rejected by isPassACLDrive gets DUMMY; a ".:" prefix is
        // dropped, so ".:C:/a.txt" opens "C:/a.txt"; and a drive form such as "C:x" (longer than
        // 2, ':' at index 1) opens as a local file. These three cases ignore parent.
        try {
        	if(!FileSystem.isPassACLDrive(child))
        		peer = DUMMY;
        	else if(child.startsWith(".:"))
        		peer = FileSystem.toFileObject(new File(child.substring(2)));
        	else if(child.length() > 2 && child.charAt(1) == ':')
        		peer = FileSystem.toFileObject(new File(child));
        	else if(parent == null) {
        		// check for protocol
			    if (child.indexOf(':') != -1) {
			        try {
			            // With no parent, a child containing ':' is tried as a protocol string
			            // first; any exception falls back to a local file named by the whole
			            // child.
			            peer = FileSystem.resolveFile(child);
			        } catch (Exception e) {
			            if (verbose) {
			                TFLog.debug(Category.COMMON, "[XFile].XFile(XFile,String) : throw Excetpion at resolveFile, try make local file object.");
			            }
			            if (verbose) {
			                TFLog.trace(Category.COMMON, e.getMessage(), e);
			            }
			            peer = FileSystem.toFileObject(new File(child));
			        }
			    } else {
			        peer = FileSystem.toFileObject(new File(child));
			    }
        	}
        	else {
        	
		        try {
		        	// A failure here is only logged and leaves peer null, which the check below
		        	// turns into DUMMY.
		        	peer = FileSystem.resolveFile(parent.peer, child);
				} catch (Exception e) {
		            if (verbose) {
		                TFLog.trace(Category.COMMON, e.getMessage(), e);
		            }
				}
				
        	}
        } catch (IOException e) {
            if (verbose) {
                TFLog.trace(Category.COMMON, e.getMessage(), e);
            }
            peer = DUMMY;
        }
        
        if (peer == null) {
            if (verbose) {
                TFLog.debug(Category.COMMON, "[XFile].XFile(XFile,String) : Can't create FileObject");
            }
            peer = DUMMY;
        }
        
	}

	public XFile(String path) {
		
		if (path == null) {
			throw new NullPointerException();
		}
		try {
			if(!FileSystem.isPassACLDrive(path))
				peer = DUMMY;
			else if (path.startsWith(".:")) {
        		// path is reassigned so that the fallback in the catch also uses the trimmed path.
        		path = path.substring(2);
				peer = FileSystem.toFileObject(new File(path));
			}
        	else if(path.length() > 2 && path.charAt(1) == ':')
				peer = FileSystem.toFileObject(new File(path));
			else if (path.indexOf(':') != -1) {
				// check for protocol
				if (path.toLowerCase().startsWith("file://")) { //$NON-NLS-1$
					peer = FileSystem.toFileObject(new File(path.substring("file://".length())));//$NON-NLS-1$
				}
				else if (path.toLowerCase().startsWith("file:")) { //$NON-NLS-1$
					peer = FileSystem.toFileObject(new File(path.substring("file:".length()))); //$NON-NLS-1$
				}
				else {
					peer = FileSystem.resolveFile(path);
				}
			} else {
				peer = FileSystem.toFileObject(new File(path));
			}
		} catch (Exception e) {
			if (verbose) {
				TFLog.debug(Category.COMMON, "[XFile].XFile(String) : throw Excetpion at resolveFile, try make local file object.");
			}
			try {
				// The fallback treats the whole path as a local file; only an IOException here
				// yields DUMMY, so other exceptions escape the constructor.
				peer = FileSystem.toFileObject(new File(path));
			} catch (IOException e1) {
				if (verbose) {
					TFLog.debug(Category.COMMON, "[XFile].XFile(String) : throw IOException at toFileObject, peer set DUMMY");
				}
				if (verbose) {
					TFLog.trace(Category.COMMON, e1.getMessage(), e1);
				}
				peer = DUMMY;
			}
		}
	}

	protected final FileObject getPeer() {
		return peer;
	}
	public final boolean canRead() { return peer.canRead(); }
	public final boolean canWrite() { return peer.canWrite(); }
	public final boolean delete() { return peer.delete(); }
	public final boolean exists() { return peer.exists(); }
	public final String getPath() { return peer.getPath(); }
	public final String getAbsolutePath() { return peer.getAbsolutePath(); }
	public final String getCanonicalPath() throws IOException { return peer.getCanonicalPath(); }
	public final String getName() { return peer.getName(); }
	public final String getParent() { return peer.getParent(); }
	public final long length() {
		// A peer that does not exist reports length 0 without asking the peer.
		return ( peer.exists() ? peer.length() : 0 );
	}

	public final URL toURL() throws MalformedURLException { return peer.toURL(); }
	
	/**
	 * Synchronized on this XFile; a missing file raises FileNotFoundException and an unreadable
	 * one a plain IOException, both before any stream is opened.
	 */
	final synchronized InputStream getInputStream() throws IOException {
		if (!exists()) {
			String message = (bundle == null) ? "no such file or directory" + getAbsolutePath() : (bundle.getString("IDS_NO_SUCH_FILE") + ' ' + getAbsolutePath()); //$NON-NLS-1$
			throw new FileNotFoundException(message);
		}
		if (!canRead()) {
			String message = (bundle == null) ? "no read permission" : bundle.getString("IDS_NO_READ_PERMISSION"); //$NON-NLS-1$
			throw new IOException(message);
		}
		
		InputStream is;
		if (peer instanceof CustomFileObject) {
		    try {
			    is = XFileCacheHandler.getInputStream((CustomFileObject) peer);
		    } catch (Exception e) {
		        if (verbose) {
		            TFLog.trace(Category.COMMON, e.getMessage(), e);
		        }
		        is = peer.getInputStream();
		    }
		} else {
		    is = peer.getInputStream();
		}
		
		return is;
	}
	
	final OutputStream getOutputStream() throws IOException {
		// Only an existing target is checked, so a path that does not exist yet skips both checks
		// and goes straight to the peer.
		if (exists()) {
			if (!peer.isFile()) {
				String message = (bundle == null) ? "not a file" : bundle.getString("IDS_NOT_A_FILE"); //$NON-NLS-1$
				throw new IOException(message);
			}
			if (!canWrite()) {
				String message = (bundle == null) ? "no write permission" : bundle.getString("IDS_NO_WRITE_PERMISSION"); //$NON-NLS-1$
				throw new IOException(message);
			}
		}
		try {
			OutputStream os;
			if (peer instanceof CustomFileObject) {
			    try {
			    	os = XFileCacheHandler.getOutputStream((CustomFileObject) peer);
			    } catch (Exception e) {
			        if (verbose) {
			            TFLog.trace(Category.COMMON, e.getMessage(), e);
			        }
			        os = peer.getOutputStream();
			    }
			} else {
			    os = peer.getOutputStream();
			}

			return os;
		} catch (IOException e) {
			// Open failures are logged whether or not verbose is set, then rethrown unchanged.
			TFLog.trace(Category.COMMON, e.getMessage(), e);
			throw e;
		}
	}
	
	public final boolean equals(Object obj) {
	    boolean result = false;
	    if (obj != null && obj instanceof XFile) {
	        XFile xfile = (XFile) obj;
	        result = this.getAbsolutePath().equals(xfile.getAbsolutePath());
	    }
		return result;
	}
	/**
	 * Hashes the same absolute path that equals compares, so equal XFiles get equal hashes; the
	 * XOR constant does not change that.
	 */
	public final int hashCode() { return peer.getAbsolutePath().hashCode() ^ 0x12d591; }
	
	public final String toString() { return peer.toString(); }
}
