package com.tf.spreadsheet.doc.util;

import com.tf.common.util.TFSystemInfo;

/**
 * To show process progress, it is necessary to know the total count of rows.
 * But to find the total row count, we need to check all the row element in a file.
 * 
 * In this case, user does not need to know the exact total row count.
 * So an estimated row count derived from the maximum heap space is set to START_ROW.
 * 
 * */


public class CalcMemoryManager {
    
    /**
     * Lets a platform report native heap use, which is subtracted from the Java heap headroom in
     * isEnoughParsingMemory.
     */
    public interface ISystemMemoryAdapter {
    	/**
    	 * Returns the native heap size of current process.
    	 * */
        long getNativeHeapAllocatedSize();
    }
    
    public static final int MB = 1024 * 1024;
    /**
     * Minimum memory to keep free.
     */
    private static final long MINIMUM_MEMORY = 5 * MB;
    /**
     * Estimated row count used to compute the progress of parsing.
     * It is computed in {@link #init(boolean)} from the maximum heap space.
     */
    public static int START_ROW = -1;
    
    /**
     * Instance of <code>Runtime</code>.
     * Using this, we can get memory related data.
     */
    private static final Runtime RUNTIME = Runtime.getRuntime();
    /**
     * Maxmium heap space of current JVM.
     */
    private static final long MAXIMUM_HEAP_SPACE = RUNTIME.maxMemory();
    /**
     * Singleton instance of <code>CalcMemoryManager</code>.
     */
    private static CalcMemoryManager mManager = null;
    
    private int count;
    private int increase;
    private int nativeHeapCheck = 1;
    private long nativeHeap;
    /** checks Dalvik VM or not. */
    private boolean isDalvikVm;
    private ISystemMemoryAdapter systemMemoryAdapter;
    
    
    public CalcMemoryManager() {
    	
    }
    public CalcMemoryManager(ISystemMemoryAdapter adapter) {
    	systemMemoryAdapter = adapter;
    }
    /**
     * set start row estimate and native heap check number. 
     */
    public void init(boolean forDesktop) {
    	count = 0;
    	// One percent of the maximum heap, used as the size of the probe allocation on Dalvik.
    	increase = (int)RUNTIME.maxMemory() / 100;
    	
    	if(forDesktop) {
    		// Assumes 25600 bytes per row on desktop; a 512 MB heap gives about 10485 rows.
    		START_ROW = (int)(MAXIMUM_HEAP_SPACE * 0.5 / 25600d);
    		nativeHeapCheck = 300;
    	} else {
    		// Mobile assumes 1638400 bytes per row, so the same heap gives far fewer estimated
    		// rows.
    		START_ROW = (int)(MAXIMUM_HEAP_SPACE * 0.5 / 1638400d);
    		nativeHeapCheck = 100;
    	}
    	
    	isDalvikVm = TFSystemInfo.isAndroidSystem();
    }
    
    /**
     * Checks whether there is a enough memory for parsing or not. 
     * */
    public boolean isEnoughParsingMemory() {
    	
    	boolean retValue = false;
    	// The native heap is queried only every nativeHeapCheck calls, since count starts at 0 the
    	// first call always queries; between queries the last value is reused.
    	if(count%nativeHeapCheck == 0) {
    		if(systemMemoryAdapter != null) {
    			nativeHeap = systemMemoryAdapter.getNativeHeapAllocatedSize();
    		}
    	}
    	
    	
    	count++;
    	// calc dalvikvm
    	if(isDalvikVm) {
    		try {
				// Probes only when under 3% of the current heap is free; an OutOfMemoryError from
				// the probe makes the method report not enough memory.
				if((RUNTIME.freeMemory() * 100) / RUNTIME.totalMemory() < 3) {
					// probe allocation; fails when the heap is exhausted
					byte[] temp = new byte[increase];
				}
				
			} catch (OutOfMemoryError e) {
				return false;
			}
    	}
    	
        // Requires at least 5 MB left after Java heap use and the cached native heap size.
        if (MAXIMUM_HEAP_SPACE - getUsedMemory() - nativeHeap>= MINIMUM_MEMORY) {
            retValue = true;
        }
        return retValue;
    }

    public static void setInstance(CalcMemoryManager manager) {
    	mManager = manager;
    }
    /**
     * Not synchronized; concurrent first calls can create separate instances.
     */
    public static CalcMemoryManager getInstance() {
        if (mManager == null) {
            mManager = new CalcMemoryManager(null);
        }
        return mManager;
    }

    /**
     * Returns the total used memory of the Runtime.
     *
     * @return the total used memory of the Runtime.
     */
    public static long getUsedMemory() {
        return RUNTIME.totalMemory() - RUNTIME.freeMemory();
    }
}
