/*
 * Creates a presentation reader by reflection. It loads the format's reader class name through the
 * secondary class loader and invokes that class's constructor taking a DocumentSession.
 */
package com.tf.show.filter;

import com.tf.base.TFLog;
import com.tf.common.DualClassLoaderSupport;
import com.seltatec.io.DocumentSession;

/**
 * <p>
 * Factory to create show readers.
 * </p>
 */
public final class ShowReaderFactory {
    public static IShowReader createReader(DocumentSession session, ShowFileFormat format) throws Exception {
        IShowReader reader = null;
        String className = format.getReader();
        // A format without a reader name returns null, so callers must check for null as well as
        // catch exceptions.
        if (className != null) {
            try {
                ClassLoader loader = DualClassLoaderSupport.getSecondaryLoader();
                Class<?> cls = loader.loadClass(className);
                reader = (IShowReader) cls.getConstructor(DocumentSession.class).newInstance(session);
            } catch (Exception e) {
                // The failure is logged at debug level and then rethrown. By contrast,
                // ShowWriterFactory swallows the failure and returns null.
                TFLog.debug(TFLog.Category.SHOW, "Fail to create ShowReader. (" + className + ")");
                throw e;
            }
        }

        return reader;
    }

}
