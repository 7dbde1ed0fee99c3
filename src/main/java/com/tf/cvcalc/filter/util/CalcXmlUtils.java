package com.tf.cvcalc.filter.util;

/**
 * Text helpers for the spreadsheet's XML parts; the same escaping as {@link XmlUtils}.
 */
public final class CalcXmlUtils extends XmlUtils {

    /**
     * Only static helpers here, so this class is never instantiated.
     */
    private CalcXmlUtils() {
    }

    /** @see XmlUtils#normalizeData(String) */
    public static String normalizeData(String data) {
        return XmlUtils.normalizeData(data);
    }
}
