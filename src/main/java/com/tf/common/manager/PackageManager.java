package com.tf.common.manager;

import com.tf.common.DualClassLoaderSupport;

/**
 * Loads classes of the program's packages by name: from the loader of the program, or,
 * failing that, from the secondary loader (classes delivered as a separate package).
 */
public class PackageManager {

    private static PackageManager manager = null;

    protected PackageManager() {
    }

    public static synchronized PackageManager getManager() {
        if (manager == null) {
            manager = new PackageManager();
        }
        return manager;
    }

    public static synchronized void setManager(PackageManager packageManager) {
        manager = packageManager;
    }

    public Class<?> getClass(String className) throws ClassNotFoundException {
        try {
            // Class.forName uses the loader of this class and initialises the class it finds.
            // loadClass on the secondary loader below does not initialise it.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            ClassLoader secondary = DualClassLoaderSupport.getSecondaryLoader();
            if (secondary == null) {
                // With no secondary loader, the first ClassNotFoundException is rethrown as it is.
                throw e;
            }
            return secondary.loadClass(className);
        }
    }
}
