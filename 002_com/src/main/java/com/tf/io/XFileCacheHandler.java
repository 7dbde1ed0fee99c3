/*
 * Opens input and output streams for a CustomFileObject on behalf of XFile. When the
 * tf.use.xfile.cache property is on, each call first fetches CustomFileObject.getCacheHandler()
 * and logs any failure, then opens the stream from the file object as in the default case.
 */
package com.tf.io;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.io.custom.CustomFileObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class XFileCacheHandler {
    /**
     * default value is false
     */
    
    private static boolean useCacheHandler = false;
    
    static {
	    // Compared ignoring case, so "TRUE" also enables it; a missing property counts as "false".
	    if (System.getProperty("tf.use.xfile.cache", "false").equalsIgnoreCase("true")) { //$NON-NLS-1$
	        useCacheHandler = true;
	    } else {
	        useCacheHandler = false;
	    }
    }

    /**
     * An IOException thrown here reaches XFile, which then opens the peer's stream directly.
     */
    static InputStream getInputStream(CustomFileObject fileObject) throws IOException {
        InputStream is = null;
        if (!useCacheHandler) {
            is = fileObject.getInputStream();
        } else {
            try {
                CustomFileObject.getCacheHandler();
            } catch (Exception e) {
                TFLog.trace(Category.COMMON, e.getMessage(), e);
            }
            is = fileObject.getInputStream();
        }
        
        return is;
    }
    
    static OutputStream getOutputStream(CustomFileObject fileObject) throws IOException {
        OutputStream os = null;
        if (!useCacheHandler) {
            os = fileObject.getOutputStream();
        } else {
            try {
                CustomFileObject.getCacheHandler();
            } catch (Exception e) {
                TFLog.trace(Category.COMMON, e.getMessage(), e);
            }
            os = fileObject.getOutputStream();
        }
        
        return os;
    }
}
