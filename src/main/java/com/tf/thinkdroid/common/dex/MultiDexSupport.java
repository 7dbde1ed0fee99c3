package com.tf.thinkdroid.common.dex;

import android.content.Context;

import com.tf.common.DualClassLoaderSupport;

/**
 * Access to classes that may live in a secondary class loader (a secondary dex). The loader is
 * installed once per process from the application's own class loader; subclasses (wrappers)
 * create the wrapped implementation by class name through it.
 */
public class MultiDexSupport {

    /**
     * This flag is read and written only inside the synchronized installDex.
     */
    private static boolean sInstalled = false;

    /**
     * Installs the secondary class loader once; later calls do nothing.
     */
    public static synchronized void installDex(Context context) {
        // Later calls return at once, so the loader from the first context stays installed.
        if (sInstalled) {
            return;
        }
        ClassLoader loader = context.getClassLoader();
        // When the context gives no loader, the loader that loaded this class is used instead.
        if (loader == null) {
            loader = MultiDexSupport.class.getClassLoader();
        }
        DualClassLoaderSupport.setInstance(new DualClassLoaderSupport(loader));
        // The flag is set only after setInstance returns, so if setInstance throws, a later call
        // tries again.
        sInstalled = true;
    }

    /**
     * Creates an instance of the class through the secondary loader, by its no-argument
     * constructor.
     *
     * @throws ClassNotFoundException when the class cannot be found or instantiated
     */
    protected final Object newClass(String className) throws ClassNotFoundException {
        // Passing true runs the class's static initializers when it is loaded.
        Class<?> cls = Class.forName(className, true, DualClassLoaderSupport.getSecondaryLoader());
        try {
            // Any reflective failure, including an exception thrown by the constructor itself, is
            // rethrown as ClassNotFoundException, so callers handle a single type.
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            ClassNotFoundException cnfe = new ClassNotFoundException(className, e);
            throw cnfe;
        }
    }

    /**
     * Loads a class through the secondary loader.
     */
    protected static Class<?> loadClass(String className) throws ClassNotFoundException {
        return Class.forName(className, true, DualClassLoaderSupport.getSecondaryLoader());
    }

    /**
     * Calls a public static method of a class loaded through the secondary loader. An exception
     * thrown by the method is thrown on unchanged.
     */
    protected static Object invokeStatic(String className, String methodName, Class<?>[] types, Object... args)
            throws Exception {
        // getMethod finds public methods only, inherited ones included, and the types must match
        // the declared parameters exactly.
        java.lang.reflect.Method m = loadClass(className).getMethod(methodName, types);
        try {
            return m.invoke(null, args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // The target's own exception is unwrapped so that callers see it as the method threw
            // it; a null cause rethrows the wrapper.
            Throwable cause = e.getCause();
            if (cause instanceof Exception) {
                throw (Exception) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw e;
        }
    }

    /**
     * Creates an instance of a class loaded through the secondary loader by the public
     * constructor of the types. An exception thrown by the constructor is thrown on unchanged.
     */
    protected static Object newInstance(String className, Class<?>[] types, Object... args) throws Exception {
        // getConstructor finds public constructors only, and the types must match exactly.
        java.lang.reflect.Constructor<?> c = loadClass(className).getConstructor(types);
        try {
            return c.newInstance(args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Exception) {
                throw (Exception) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw e;
        }
    }
}
