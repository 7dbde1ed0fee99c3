package com.tf.thinkdroid.calc.util;

import android.os.Debug;

import com.tf.spreadsheet.doc.util.CalcMemoryManager;

/**
 * Reports the process's native heap use to the memory manager on Android, where bitmaps and other
 * native allocations count against the same budget as the Java heap.
 */
public class CalcAndroidMemoryAdapter implements CalcMemoryManager.ISystemMemoryAdapter {

    @Override
    public long getNativeHeapAllocatedSize() {
        // Bytes allocated on the native heap, from android.os.Debug; the Java heap is not
        // included.
        return Debug.getNativeHeapAllocatedSize();
    }
}
