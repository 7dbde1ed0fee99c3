package com.tf.write.memory;

/**
 * Holds memory that it can give back when the memory of the write module runs low.
 */
public interface IMemoryController {

    /** Releases what can be made again later. */
    void releaseMemory();
}
