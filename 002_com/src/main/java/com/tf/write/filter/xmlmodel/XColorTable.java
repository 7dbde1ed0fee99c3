package com.tf.write.filter.xmlmodel;

import com.tf.write.model.struct.AutoableColor;

/**
 * Color pool
 * 
 *
 */
public final class XColorTable {
    private static ObjectPool colorPool = new ObjectPool();

    /**
     * Returns the pooled instance of the given color; AUTO is returned as is.
     */
    public static final AutoableColor getXColorInstance(AutoableColor color){
    	// AUTO is compared by identity and kept out of the pool.
    	if(color == AutoableColor.AUTO)
    		return color;
        // Equal colors share one instance while any reference to it remains.
        return (AutoableColor)colorPool.getInstance(color);
    }
}
