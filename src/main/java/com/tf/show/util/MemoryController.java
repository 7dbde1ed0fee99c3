/*
 * Declares one method, releaseMemory, taking no arguments and returning nothing, for implementers
 * to provide.
 */
package com.tf.show.util;

public interface MemoryController {

    void releaseMemory();
}
