package com.tf.thinkdroid.common.dex.ole2;

import java.io.IOException;
import java.io.InputStream;

import com.seltatec.ole.PropertySet;
import com.tf.thinkdroid.common.dex.MultiDexSupport;

/**
 * Creates OLE2 property sets (summary information) of the POI based implementation, which may
 * live in a secondary dex.
 */
public final class PoiPropertySetWrapper extends MultiDexSupport {

    private static final String PROPERTY_SET = "com.tf.ole2.PoiPropertySet";

    private PoiPropertySetWrapper() {
    }

    /**
     * Both create methods use this helper; the target must be a public static method with no
     * parameters.
     */
    private static PropertySet call(String method) {
        try {
            return (PropertySet) invokeStatic(PROPERTY_SET, method, new Class<?>[0]);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("OLE2 property sets not available: " + PROPERTY_SET, e);
        }
    }

    /** @return a new, empty SummaryInformation property set */
    public static PropertySet createSummaryInformation() {
        return call("createSummaryInformation");
    }

    /** @return a new, empty DocumentSummaryInformation property set */
    public static PropertySet createDocumentSummaryInformation() {
        return call("createDocumentSummaryInformation");
    }

    /**
     * Reads a property set from its stream.
     *
     * @throws IOException when the stream cannot be read or is not a property set
     */
    public static PropertySet create(InputStream is) throws IOException {
        try {
            // The target is the public constructor taking an InputStream. An IOException from it
            // passes through unchanged, as do runtime exceptions; other checked failures, such as
            // a missing class or constructor, become an IOException, so callers handle one checked
            // type.
            return (PropertySet) newInstance(PROPERTY_SET, new Class<?>[] { InputStream.class }, is);
        } catch (IOException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
