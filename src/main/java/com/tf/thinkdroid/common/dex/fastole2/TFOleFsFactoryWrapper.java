package com.tf.thinkdroid.common.dex.fastole2;

import com.seltatec.ole.IOleFileSystemFactory;
import com.tf.thinkdroid.common.dex.MultiDexSupport;

/**
 * Creates the fast OLE2 file system factory, which may live in a secondary dex.
 */
public final class TFOleFsFactoryWrapper extends MultiDexSupport {

    private static final String FACTORY = "com.tf.fastole2.TFOleFsFactory";

    private TFOleFsFactoryWrapper() {
    }

    /**
     * @return a new fast OLE2 file system factory
     */
    public static IOleFileSystemFactory create$() {
        try {
            // Runtime exceptions pass through as they are, including a ClassCastException from a
            // class of the wrong type. A missing class or constructor becomes an
            // IllegalStateException.
            return (IOleFileSystemFactory) newInstance(FACTORY, new Class<?>[0]);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("OLE2 file system not available: " + FACTORY, e);
        }
    }
}
