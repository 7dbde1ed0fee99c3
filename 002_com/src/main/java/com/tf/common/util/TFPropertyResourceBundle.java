/*
 * Loads key/value pairs from a stream into a TFProperties table and answers lookups from it.
 * getKeys joins this bundle's keys with the parent bundle's keys, leaving out parent keys that are
 * also defined here, so each key appears once.
 */
package com.tf.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

/**
 * TFPropertyResourceBundle
 */
public final class TFPropertyResourceBundle extends TFResourceBundle {
    
    private TFProperties lookup;
    
    /**
     * @param stream
     * @throws IOException
     */
    public TFPropertyResourceBundle(InputStream stream) throws IOException {
        super();
        lookup = new TFProperties();
        // The table is filled once here, and any IOException from reading the stream escapes the
        // constructor, so no half-built bundle is returned.
        lookup.load(stream);
    }
    
    /**
     * @see com.tf.common.util.TFResourceBundle#handleGetObject(java.lang.String)
     */
    public final Object handleGetObject(String key) {
        return lookup.get(key);
    }
    
    /**
     * @see com.tf.common.util.TFResourceBundle#getKeys()
     */
    public final Enumeration<?> getKeys() {
        if (parent != null) {
            final Enumeration myKeys = lookup.keys();
            final Enumeration parentKeys = parent.getKeys();
            
            // The enumeration reads one key ahead into temp. hasMoreElements fills that cache, and
            // nextElement returns the cached key and reads the next one, so each nextElement call
            // must come after a hasMoreElements call.
            return new Enumeration() {
                // Enumeration.nextElement() cannot return null. So if temp == null, we
                // haven't cached an element.
                Object temp = null;
                
                public final boolean hasMoreElements() {
                    if (temp == null) {
                        nextElement();
                    }
                    return (temp != null);
                }
                
                public final Object nextElement() {
                    Object result = temp;
                    
                    if (myKeys.hasMoreElements()) {
                        temp = myKeys.nextElement();
                    } else {
                        temp = null;
                        // A parent key that is also defined locally is skipped. For local {a} and
                        // parent {a, b}, the keys come out as a, then b. Once both sources run
                        // out, temp stays null and hasMoreElements returns false.
                        while (temp == null && parentKeys.hasMoreElements()) {
                            temp = parentKeys.nextElement();
                            if (lookup.containsKey(temp)) {
                                temp = null;
                            }
                        }
                    }
                    
                    return (result);
                }
            };
        } else {
            return lookup.keys();
        }
    }
    
}
