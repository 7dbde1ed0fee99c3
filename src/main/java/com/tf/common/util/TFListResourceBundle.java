package com.tf.common.util;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A resource bundle whose contents are given by {@link #getContents()} as key/value
 * pairs. The table is built once, on the first look-up.
 */
public abstract class TFListResourceBundle extends TFResourceBundle {

    /**
     * This stays null until the first look-up; loadLookup fills it once under the lock.
     */
    private HashMap<String, Object> lookup = null;

    public TFListResourceBundle() {
    }

    /**
     * @return pairs of { key (String), value (Object) }
     */
    protected abstract Object[][] getContents();

    /** @return the values as an array, the way the contents hold a list of strings under one key */
    protected static String[] arrayWith(String... values) {
        return values;
    }

    @Override
    public final Object handleGetObject(String key) {
        // A null key throws, as java.util.ResourceBundle requires.
        if (key == null) {
            throw new NullPointerException();
        }
        loadLookup();
        return lookup.get(key);
    }

    @Override
    public Enumeration<?> getKeys() {
        loadLookup();
        // Own keys come first; parent keys already present are not repeated.
        Set<Object> keys = new LinkedHashSet<Object>(lookup.keySet());
        if (parent != null) {
            Enumeration<?> parentKeys = parent.getKeys();
            while (parentKeys.hasMoreElements()) {
                keys.add(parentKeys.nextElement());
            }
        }
        final Iterator<Object> it = keys.iterator();
        return new Enumeration<Object>() {
            public boolean hasMoreElements() {
                return it.hasNext();
            }

            public Object nextElement() {
                return it.next();
            }
        };
    }

    /**
     * Synchronized so that concurrent first look-ups call getContents only once.
     */
    private synchronized void loadLookup() {
        if (lookup != null) {
            return;
        }
        Object[][] contents = getContents();
        HashMap<String, Object> temp = new HashMap<String, Object>(contents.length);
        for (int i = 0; i < contents.length; ++i) {
            // A key that is not a String throws ClassCastException.
            String key = (String) contents[i][0];
            Object value = contents[i][1];
            if (key == null || value == null) {
                // A null key or value rejects the whole table; lookup stays null and the next call
                // retries.
                throw new NullPointerException();
            }
            // For a duplicate key the last pair wins.
            temp.put(key, value);
        }
        lookup = temp;
    }
}
