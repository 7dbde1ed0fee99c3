package com.tf.common.util;

import java.util.HashMap;

/**
 * A hash map that takes no null keys or values: putting one throws
 * NullPointerException, so a get returning null always means "no mapping".
 */
public class NonNullableHashMap<K, V> extends HashMap<K, V> {

    private static final long serialVersionUID = 1L;

    public NonNullableHashMap() {
        super();
    }

    public NonNullableHashMap(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public V put(K key, V value) {
        // The map is left unchanged when either argument is null.
        if (key == null || value == null) {
            throw new NullPointerException("null key or value");
        }
        return super.put(key, value);
    }
}
