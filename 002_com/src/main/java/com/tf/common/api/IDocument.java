package com.tf.common.api;

/**
 * A document interface.
 */
public interface IDocument {
    /**
     * Returns this document's type code.
     */
    public int getType();
    
    /**
     * Releases the resources held by this document.
     */
    public void dispose();
}
