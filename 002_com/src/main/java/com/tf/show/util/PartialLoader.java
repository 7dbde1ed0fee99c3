/*
 * Provides static, class-locked access to the single IPartialReader assigned to reader. With no
 * reader, both methods report false. The first successful loadLayout result is cached, so later
 * calls skip the reader; a false result allows a retry.
 */
package com.tf.show.util;

public final class PartialLoader {
    public static IPartialReader reader;
    
    static boolean isLayoutLoaded = false;
    
    public static synchronized boolean load(int start, int end) {
        return reader != null ? reader.load(start, end) : false;
    }
    
    public static synchronized boolean loadLayout() {
        if (reader != null && !isLayoutLoaded) {
            isLayoutLoaded = reader.loadLayout();
        }
        
        return isLayoutLoaded;
    }
}
