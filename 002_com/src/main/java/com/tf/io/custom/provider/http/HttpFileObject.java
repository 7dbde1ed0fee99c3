/*
 * Represents one read-only resource at an HTTP URL. The first query that needs server data
 * (exists, length, lastModified or getInputStream) runs init once. init sends a HEAD request with
 * Basic credentials looked up for the path and records whether the status was 2xx; later calls
 * reuse that cached connection and result. getInputStream opens a separate GET connection and
 * stores it in place of the cached one. Writing, renaming and directory listing are not supported.
 */
package com.tf.io.custom.provider.http;

import com.tf.base.TFLog;
import com.tf.io.HttpUtils;
import com.tf.io.XFUtil;
import com.tf.io.custom.CustomFileObject;
import com.tf.io.custom.CustomFileSystemInfo;
import com.tf.io.custom.FileObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * This is a basic class for reading file on the web
 */
public class HttpFileObject extends CustomFileObject {

    private static final long serialVersionUID = 4964119549876380569L;
    protected String fullPath;
	    protected URL url;
	    protected HttpURLConnection uc;
	    /**
	     * isInit guards the one-time probe, and exists holds its outcome; exists is meaningful
	     * only after init has completed.
	     */
	    protected boolean isInit;
	    protected boolean exists;
	    
		public HttpFileObject(String path) throws IOException {
				super(path);
				fullPath = path;
		}
		
		public HttpFileObject(FileObject fo, String path) throws IOException {
				// The child path is appended directly to the parent's encoded absolute path, so
				// the caller must supply any separating slash.
				this(fo.getAbsolutePath() + path);
				parent = fo;
		}
	
		public final InputStream getInputStream() throws IOException {
			init();
			// The new GET connection replaces the HEAD connection from init. After this, length
			// and lastModified read their headers from the GET connection.
			uc = setGetRequestConnection(url, true, null, null);
			return uc.getInputStream();
		}

		public boolean exists() {
			boolean b = false;
			try {
			    init();
			    // Any failure to build the URL or to connect is reported as the file not existing.
			    b = exists;
			} catch (IOException e) {
			}
			return b;
		}

		public boolean canWrite() {
			return false;
		}

		public boolean canRead() {
			 return true;
		}
			
		public File getCanonicalFile() {
			return this;
		}
		
		public final OutputStream getOutputStream() throws IOException {
			return null;
		}
		
		public int compareTo(File pathname) {
			return (pathname instanceof HttpFileObject == false)? -1 : ((HttpFileObject)pathname).getPath().compareTo(getPath());
		}
		
		public File getParentFile() {
			return null;
		}
	
		public boolean isDirectory() {
			return false;
		}
		
		public boolean isFile() {
			return true;
		}
		
		public boolean isAbsolute() {
			return true;
		}
		
		public String getCanonicalPath() {
			return getAbsolutePath();
		}
		
		public long length() {
			long l = 0;
			try {
			    init();
			    // The value is the Content-Length reported by the cached connection.
			    // HttpURLConnection gives -1 when the header is absent, and that -1 is passed
			    // through unchanged.
			    l = (long)uc.getContentLength();
			} catch (IOException e) {
			    l = 0;
			}
			return l;
		}
		
		public long lastModified() {
			long l = 0;
			try {
			    init();
			    l = uc.getLastModified(); 
			} catch (Exception e) {
			    l = 0; 
			}
			return  l;
		}
		
		
		public String getAbsolutePath() {

			String temp = fullPath;
		    temp = temp.replaceAll("\t", "");
			temp = temp == null ? fullPath : temp;
			
			// encode spaces and '+'
			return temp.replaceAll(" ", "%20").replaceAll("\\+", "%20");
		}
		
		public String getParent() {
			String path = getAbsolutePath();
			
			if (path.split("/").length == 3) {
				if (! path.endsWith("/")) path+="/";
			}else if (!path.endsWith("/")) {
				path = path.substring(0, path.lastIndexOf("/"));
			}
			return path;
		}
		
		public boolean isHidden() {
			return false;
		}
		
		private void init() throws IOException {
		    if (!isInit) {
    		    exists = false;
    			// The URL is built from the raw path, encoded only if it is not encoded already.
    			// Credentials, by contrast, are looked up by the %20-encoded absolute path with
    			// backslashes turned into slashes.
    			String p = XFUtil.encodePathIfNotEncoded(fullPath);
    			url  = new URL(p);
    			
    			String userName =  CustomFileSystemInfo.getUserName(getAbsolutePath().replace('\\', '/'));
    			String password =  CustomFileSystemInfo.getPassword(getAbsolutePath().replace('\\', '/'));
    			uc = setGetRequestConnection(url, false, userName, password);
    			
    			int response = 0;
    			try {
    			    // A NullPointerException while reading the status is logged and treated as
    			    // 404, so exists stays false.
    			    response = uc.getResponseCode();
    			} catch (NullPointerException ex) {
    				TFLog.trace(TFLog.Category.COMMON, ex.getMessage(), ex);
    			    response = HttpURLConnection.HTTP_NOT_FOUND;
    			}
    			
                
                // Only statuses 200 through 299 count as existing; redirects and errors do not.
                if (HttpURLConnection.HTTP_OK <= response
                        && response < 300) {
                    exists = true;
                }
                
    		}
		    // Reached only when nothing above threw, so a failed probe is tried again on the next
		    // query.
		    isInit = true;
		}
		
		
		public boolean renameTo(File dest) {
			return false;
		}
		
		private HttpURLConnection setGetRequestConnection(URL u, boolean isGet, String userName, String password) throws IOException{
			HttpURLConnection urlConnection = (HttpURLConnection)u.openConnection();
			urlConnection.setUseCaches(false);
			urlConnection.addRequestProperty("User-Agent", "Mozilla/4.0 (Seltatec/Online)");
			
			// A null or blank argument falls back to the credentials looked up by path.
			userName = ((userName == null)|| (userName.trim().equals("")))? CustomFileSystemInfo.getUserName(getAbsolutePath().replace('\\', '/')): userName;
			password = ((password == null)|| (password.trim().equals("")))? CustomFileSystemInfo.getPassword(getAbsolutePath().replace('\\', '/')): password;
			
			String auth = "";
			// Credentials combine as "user:password", "user:" or ":password". When neither is
			// present, no Authorization header is sent.
			auth += ((userName == null)|| (userName.trim().equals("")))? "" : userName + ":";
			auth += ((password == null)|| (password.trim().equals("")))? "" : (auth.equals(""))? ":" + password : password;
			if (!auth.equals("")) {
			    // Basic auth 
				urlConnection.addRequestProperty("Authorization", "Basic " + HttpUtils.encodeBase64WithoutCRLF(auth));
			}
		    // Only init passes false, which makes its probe a HEAD request that fetches headers
		    // without the body.
		    if(!isGet){
		    	urlConnection.setRequestMethod("HEAD");
		    }
		    return urlConnection;
		}
		
}
