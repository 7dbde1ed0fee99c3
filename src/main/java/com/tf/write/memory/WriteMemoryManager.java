package com.tf.write.memory;

import java.util.ArrayList;

/**
 * Watches the memory of the write module. Loading and formatting ask it whether enough memory is
 * left; when memory runs out, {@link #releaseMemory()} lets the registered controllers give back
 * what they hold and marks the module as short of memory. The platform sets its own manager with
 * {@link #setInstance(WriteMemoryManager)}.
 */
public class WriteMemoryManager {

    /** The share of the maximum heap that may be used before memory counts as not enough. */
    private static final double USABLE_RATIO = 0.85;

    private static WriteMemoryManager instance = new WriteMemoryManager();

    /**
     * Volatile so isMemoryNotEnough can read it without taking the lock.
     */
    private static volatile boolean memoryNotEnough = false;

    private final ArrayList<IMemoryController> controllers = new ArrayList<IMemoryController>();

    public static synchronized WriteMemoryManager getInstance() {
        return instance;
    }

    public static synchronized void setInstance(WriteMemoryManager manager) {
        instance = manager;
        // A new manager starts with the flag cleared; the controllers registered with the old one
        // stay with it.
        memoryNotEnough = false;
    }

    /** Tells whether memory ran out since the manager was set. */
    public static boolean isMemoryNotEnough() {
        return memoryNotEnough;
    }

    /** The memory in use, in bytes. */
    protected long getUsedMemory() {
        Runtime rt = Runtime.getRuntime();
        // Uncollected garbage counts as used, so this can read high until the next collection.
        return rt.totalMemory() - rt.freeMemory();
    }

    /** Tells whether the memory in use is still below the usable share of the heap. */
    public boolean isEnoughMemory() {
        long max = Runtime.getRuntime().maxMemory();
        // Example: a 512 MiB maximum gives a limit of 435.2 MiB, truncated to whole bytes.
        return getUsedMemory() < (long) (max * USABLE_RATIO);
    }

    public final synchronized void addMemoryController(IMemoryController controller) {
        // Null and a controller already registered are ignored.
        if (controller != null && !controllers.contains(controller)) {
            controllers.add(controller);
        }
    }

    public final synchronized void removeMemoryController(IMemoryController controller) {
        controllers.remove(controller);
    }

    /** Lets every controller release its memory and marks the module as short of memory. */
    public synchronized void releaseMemory() {
        // The flag is set before any controller runs, so it stays set even if a controller throws
        // and the rest are skipped.
        memoryNotEnough = true;
        for (IMemoryController controller : controllers) {
            controller.releaseMemory();
        }
    }
}
