/*
 * Marks the top of an HTTP location. It reports itself as an existing, absolute, non-hidden
 * directory with no parent, without contacting the server. Streams, length and the other behaviour
 * come from HttpFileObject.
 */
package com.tf.io.custom.provider.http;

import com.tf.io.custom.CustomRootFileObject;

import java.io.File;
import java.io.IOException;

/**
 * This is root of HttpFileObject. 
 */
public class HttpRootFileObject extends HttpFileObject implements CustomRootFileObject {

    private static final long serialVersionUID = 3855712053412816747L;
   
    public HttpRootFileObject(String path) throws IOException {
	    super(path);
	}
	
	public HttpRootFileObject(HttpFileObject fo, String path)
	        throws IOException {
	    super(fo, path);
	}
	

    public boolean exists() {
		return true;
	}

	public boolean isDirectory() {
		return true;
	}
	
	public File getParentFile() {
		return null;
	}
	
	public String getParent() {
		return null;
	}
	
	public boolean isHidden() {
		return false;
	}
	
	public boolean isAbsolute() {
		return true;
	}
}
