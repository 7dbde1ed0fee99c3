package com.tf.thinkdroid.common.dex.ole2;

import com.seltatec.ole.WritableOleFileSystem;
import com.tf.thinkdroid.common.dex.MultiDexSupport;

/**
 * Creates writable OLE2 file systems of the POI based implementation, which may live in a
 * secondary dex.
 */
public final class PoiOleFileSystemWrapper extends MultiDexSupport {

    private static final String FILE_SYSTEM = "com.tf.ole2.PoiOleFileSystem";

    private PoiOleFileSystemWrapper() {
    }

    /**
     * @return a new, empty writable OLE2 file system
     */
    public static WritableOleFileSystem create() {
        try {
            // Runtime exceptions pass through as they are, including a ClassCastException from a
            // class of the wrong type. A missing class or constructor becomes an
            // IllegalStateException.
            return (WritableOleFileSystem) newInstance(FILE_SYSTEM, new Class<?>[0]);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("OLE2 file system not available: " + FILE_SYSTEM, e);
        }
    }
}
