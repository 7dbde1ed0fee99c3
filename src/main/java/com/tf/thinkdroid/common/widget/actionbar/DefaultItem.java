/*
 * Stores an item's properties in a hash map keyed by name, starting with "id" and "type" as boxed
 * integers, which setProperty can overwrite.
 */
package com.tf.thinkdroid.common.widget.actionbar;

import java.util.HashMap;
import java.util.Set;

/**
 * An item holding its properties in a map; created with its "id" and "type".
 */
final class DefaultItem implements IItem {

    private final HashMap<String, Object> mProperties = new HashMap<String, Object>();

    DefaultItem(int id, int type) {
        mProperties.put("id", Integer.valueOf(id));
        mProperties.put("type", Integer.valueOf(type));
    }

    @Override
    public Object getProperty(String key) {
        return mProperties.get(key);
    }

    @Override
    public int getIntegerProperty(String key) {
        // Throws NullPointerException for an absent key and ClassCastException when the value is
        // not an Integer.
        return ((Integer) mProperties.get(key)).intValue();
    }

    @Override
    public void setProperty(String key, Object value) {
        mProperties.put(key, value);
    }

    @Override
    public Set<String> getKeys() {
        // A live view of the map's keys, so later setProperty calls show up in it.
        return mProperties.keySet();
    }
}
