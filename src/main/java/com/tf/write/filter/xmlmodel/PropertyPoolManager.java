package com.tf.write.filter.xmlmodel;

/**
 * The pool in which the property elements of the XML model share equal instances.
 */
public final class PropertyPoolManager {

    /**
     * A single static pool, so equal property values share one instance everywhere in the program.
     */
    private static final PropertyPoolManager instance = new PropertyPoolManager();

    private final ObjectPool pool = new ObjectPool();

    /**
     * Private, so getInstance is the only way to reach the pool.
     */
    private PropertyPoolManager() {
    }

    public static PropertyPoolManager getInstance() {
        return instance;
    }

    /** The pooled instance equal to <code>value</code>, which is pooled if there is none. */
    public final Object intern(Object value) {
        return pool.getInstance(value);
    }
}
