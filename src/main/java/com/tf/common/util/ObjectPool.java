package com.tf.common.util;

import java.util.ArrayList;

/**
 * Keeps released objects for reuse, so often made objects need not be created again.
 * {@link #get()} hands out a kept object, or null when there is none (the caller then
 * creates one).
 */
public class ObjectPool {

    /** the most objects kept */
    private final int capacity;

    private final ArrayList<Object> pool;

    public ObjectPool() {
        this(16);
    }

    public ObjectPool(int capacity) {
        this.capacity = capacity;
        this.pool = new ArrayList<Object>(capacity);
    }

    /**
     * @return a released object, or null if none is kept
     */
    public synchronized Object get() {
        int size = pool.size();
        // Hands out the most recently released object first; removing from the end shifts nothing.
        return (size == 0) ? null : pool.remove(size - 1);
    }

    /**
     * Gives an object back for reuse; beyond the capacity it is dropped.
     */
    public synchronized void release(Object obj) {
        // Null is ignored and a full pool drops the object, so a capacity of 0 keeps nothing.
        if (obj != null && pool.size() < capacity) {
            pool.add(obj);
        }
    }
}
