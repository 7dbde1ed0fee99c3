package com.tf.io.custom;

import com.tf.io.custom.cachehandler.CustomFileCacheHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base of the file objects of the custom protocols (http, ...): a File naming the
 * resource, whose content is read and written through streams of the protocol.
 */
public abstract class CustomFileObject extends File implements FileObject {

	private static final long serialVersionUID = 1L;

	/** the system property naming the class of the cache handler */
	public static final String CACHE_HANDLER_PROPERTY = "tf.custom.cachehandler";

	private static CustomFileCacheHandler cacheHandler = null;

	/** the parent file object, or null */
	protected FileObject parent = null;

	protected CustomFileObject(String path) {
		super(path);
	}

	public abstract InputStream getInputStream() throws IOException;

	public abstract OutputStream getOutputStream() throws IOException;

	/**
	 * @return the cache handler of the custom files: the one set, or one of the class
	 *         named by the system property {@value #CACHE_HANDLER_PROPERTY}; null if none
	 * @throws IOException
	 *             if the named handler can't be created
	 */
	public static synchronized CustomFileCacheHandler getCacheHandler() throws IOException {
		if (cacheHandler == null) {
			String className = System.getProperty(CACHE_HANDLER_PROPERTY);
			if (className != null && className.length() > 0) {
				try {
					cacheHandler = (CustomFileCacheHandler) Class.forName(className).newInstance();
				} catch (Exception e) {
					IOException ex = new IOException("can't create the cache handler " + className);
					ex.initCause(e);
					throw ex;
				}
			}
		}
		return cacheHandler;
	}

	public static synchronized void setCacheHandler(CustomFileCacheHandler handler) {
		cacheHandler = handler;
	}
}
