/*
 * Holds the connection settings of one custom file system root and keeps them in FileSystem's
 * shared protocol map, keyed by uri plus root path. addCustomFileSystemInfo normalizes nulls and
 * stores or replaces an entry, and removeCustomFileSystemInfo drops one by URL. getUserName and
 * getPassword scan the map for the entry whose URL matches a given uri. The add and remove methods
 * synchronize on the class, while the lookups synchronize on the map itself.
 */
package com.tf.io.custom;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.io.HttpUtils;

import java.net.MalformedURLException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class CustomFileSystemInfo {
    
    /**
     * Read once from the "tfo.common.filesystem.info" system property; when true, added and
     * removed entries are logged through toString.
     */
    private static boolean verbose = Boolean.getBoolean("tfo.common.filesystem.info");

    /**
     * Package-private; for entries made by addCustomFileSystemInfo these strings are never null.
     */
    String uri;
    String rootPath;
    String username;
    String password;
    String realProtocol;
    String rootDisplayName;
    boolean isShowFileDialog;
    String userAdditionalData;
    
    private CustomFileSystemInfo(String uri, String rootPath, String username, String password, String realProtocol, String rootDisplayName, boolean isShowFileDialog, String userAdditionalData) {
        this.uri = uri;
        this.rootPath = rootPath;
        this.username = username;
        this.password = password;
        this.realProtocol = realProtocol;
        this.rootDisplayName = rootDisplayName;
        this.isShowFileDialog = isShowFileDialog;
        this.userAdditionalData = userAdditionalData;
    }
    
    public final String getRootPath () {
    	return rootPath;
    }
    
    public final String getUri () {
    	return uri;
    }
    
    /**
     * get real protocol
     * @return real protocol
     */
    public final String getRealProtocol() {
        return realProtocol;
    }
    
    /**
     * check show file dialog when create
     * @return true if must show file dialog, else false.
     */
    public final boolean isShowFileDialog() {
        return isShowFileDialog;
    }
    
    public final String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append(""); //$NON-NLS-1$
        String ENTER = "\n";
        buf.append("uri : " + uri + ENTER); //$NON-NLS-1$
        buf.append("rootPath : " + rootPath + ENTER); //$NON-NLS-1$
        buf.append("username : " + username + ENTER); //$NON-NLS-1$
        // The password is masked in the text, and this text is logged when verbose is on.
        buf.append("password : " + (password == null || password.length() == 0 ? "" : "****") + ENTER); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        buf.append("realProtocol : " + realProtocol + ENTER); //$NON-NLS-1$
        buf.append("rootDisplayName : " + rootDisplayName + ENTER); //$NON-NLS-1$
        buf.append("isShowFileDialog : " + isShowFileDialog + ENTER); //$NON-NLS-1$
        buf.append("userAdditionalData : " + userAdditionalData + ENTER); //$NON-NLS-1$
        return buf.toString();
    }
    
    public static synchronized CustomFileSystemInfo addCustomFileSystemInfo(String uri, String rootPath, String username, String password, String realProtocol, String rootDisplayName, boolean isShowFileDialog, String userAdditionalData) { 
        
        // Nulls become empty strings so the key and the URLs the lookups build never contain
        // "null".
        if (uri == null) uri = ""; //$NON-NLS-1$
        if (rootPath == null) rootPath = ""; //$NON-NLS-1$
        if (username == null) username = ""; //$NON-NLS-1$
        if (password == null) password = ""; //$NON-NLS-1$
    	if (realProtocol == null) realProtocol = ""; //$NON-NLS-1$
        if (rootDisplayName == null) rootDisplayName = ""; //$NON-NLS-1$
        if (userAdditionalData == null) userAdditionalData = ""; //$NON-NLS-1$

        String key = uri + rootPath;
        Map map = FileSystem.getFileProtocolMap();
        
        // check same uri + rootPath
        Object obj = map.get(key);
                
        CustomFileSystemInfo info = new CustomFileSystemInfo(uri, rootPath, username, password, realProtocol, rootDisplayName, isShowFileDialog, userAdditionalData);
        FileSystem.getFileProtocolMap().put(key, info);
        // The protocol type map records each realProtocol as both key and value.
        FileSystem.getFileProtocolTypeMap().put(realProtocol, realProtocol);
        
        if (verbose) {
            TFLog.debug(Category.COMMON, info.toString());
        }
        
        return info;
    }

    public static synchronized void removeCustomFileSystemInfo(String url) {
    	CustomFileSystemInfo oldInfo = null;
    	// Strings rejected by HttpUtils.isURL are ignored. Otherwise the entry is looked up by the
    	// key getURLCuttedUserInfo returns, which must equal the uri plus rootPath used when
    	// adding for anything to be removed.
    	if (HttpUtils.isURL(url)) {
    		String key = HttpUtils.getURLCuttedUserInfo(url);
    		oldInfo = FileSystem.getFileProtocolMap().remove(key);
    		if (verbose) {
    			TFLog.debug(Category.COMMON, "=== remove CustomFileSystemInfo :"); //$NON-NLS-1$
    			TFLog.debug(Category.COMMON, oldInfo.toString());
    		}
    	}
    }
    
    public static String getUserName(String uri) {

    	String result = "";

		Map map = FileSystem.getFileProtocolMap();
    	synchronized (map) {
    		// username 가져오기
    		Set keySet = map.keySet();
    		Iterator iter = keySet.iterator();
    		while (iter.hasNext()) {
    			String key = (String) iter.next();
    			CustomFileSystemInfo info = FileSystem.getFileProtocolMap().get(key);
    			String url = info.uri + info.rootPath;
    			String netUrl = "";
    			try {
    				netUrl = HttpUtils.splitURIAndUserInfo(url)[0];
    			} catch (MalformedURLException e) {
    				if (verbose) {
    					TFLog.trace(Category.COMMON, e.getMessage(), e);
    				}
    				// A malformed URL in any entry ends the whole search with "", even if an
    				// earlier entry already matched.
    				return "";
    			}
    			if (uri.equals(netUrl)) {
    				result = info.username;
    				break;
    			} else if ((uri + "/").equals(netUrl)) {
    				result = info.username;
    				break;
    			}
    			if (uri.startsWith(netUrl)) {
    				result = info.username;
    			} else if ((uri + "/").startsWith(netUrl)) {
    				result = info.username;
    			}
    		}
    	}

    	return result;
    }

    /**
     * The password of the entry that getUserName picks for the same uri.
     */
    public static String getPassword(String uri) {

    	String result = "";

		Map map = FileSystem.getFileProtocolMap();
    	synchronized (map) {
    		Iterator iter = map.keySet().iterator();
    		while (iter.hasNext()) {
    			CustomFileSystemInfo info = FileSystem.getFileProtocolMap().get((String) iter.next());
    			String netUrl = "";
    			try {
    				netUrl = HttpUtils.splitURIAndUserInfo(info.uri + info.rootPath)[0];
    			} catch (MalformedURLException e) {
    				// As in getUserName, a malformed entry URL returns "" at once, here without
    				// logging.
    				return "";
    			}
    			if (uri.equals(netUrl) || (uri + "/").equals(netUrl)) {
    				result = info.password;
    				break;
    			}
    			if (uri.startsWith(netUrl) || (uri + "/").startsWith(netUrl)) {
    				result = info.password;
    			}
    		}
    	}

    	return result;
    }
}
