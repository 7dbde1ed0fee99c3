/*
 * Reports used memory as the base class's figure plus SystemUtil's native bitmap allocation size,
 * so the Write memory manager counts both.
 */
package com.tf.thinkdroid.write;

import com.tf.thinkdroid.common.util.SystemUtil;
import com.tf.write.memory.WriteMemoryManager;

public final class WriteAndroidMemoryManager extends WriteMemoryManager {

    /**
     * @see com.tf.write.memory.WriteMemoryManager#getUsedMemory()
     */
    protected final long getUsedMemory() {
        return (super.getUsedMemory() + SystemUtil.getNativeAllocatedBitmapSize());
    }
}
