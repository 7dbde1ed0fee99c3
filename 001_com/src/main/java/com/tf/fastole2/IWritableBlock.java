package com.tf.fastole2;

import java.io.OutputStream;

/**
 * <p>All blocks must be able to be written to 
 * Filesystems.
 * Blocks must therefore know how to write
 * themselves as well as their children.</p>
 *
 */
public interface IWritableBlock {

    /**
     * Write the block's data to an OutputStream
     *
     * @param stream the OutputStream to which the stored data should
     *               be written
     */
    void writeTo(OutputStream stream) throws Exception;
    
	
	/**
	 * Block Structure debug.
	 */
	void logBlock();
    
}
