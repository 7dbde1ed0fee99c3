package com.tf.common;

/**
 * This support holds secondary class loader.
 *
 */
public final class DualClassLoaderSupport {
    private static DualClassLoaderSupport instance = null;
    private ClassLoader secondaryLoader = null;

    /**
     * Construct a instance
     * @param secondaryLoader secondary loader
     */
    public DualClassLoaderSupport(ClassLoader secondaryLoader) {
        this.secondaryLoader = secondaryLoader;
    }

    /**
     * returns secondary loader, or the context class loader of the current thread if no instance is set
     * @return secondary class loader
     */
    public synchronized static ClassLoader getSecondaryLoader() {
        // With no instance set, the caller's thread context loader is returned, so the result can
        // differ between threads.
        return instance == null ? Thread.currentThread().getContextClassLoader() : instance.secondaryLoader;
    }

    /**
     * set instance
     * @param instance support holding the secondary loader
     */
    public static void setInstance(DualClassLoaderSupport instance) {
        // This replaces the single shared instance used by every later getSecondaryLoader call.
        // Passing null restores the context-loader fallback.
        DualClassLoaderSupport.instance = instance;
    }
}
