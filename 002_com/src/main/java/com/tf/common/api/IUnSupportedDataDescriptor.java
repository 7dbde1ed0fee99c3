package com.tf.common.api;

import com.tf.common.framework.context.UnSupportedData;

/**
 * Information on unsupported features is derived from this interface.
 * 
 */
public interface IUnSupportedDataDescriptor {
    /**
     * Returns a description for the given unsupported data item.
     */
    public String getDesc(UnSupportedData unsupported);
}
