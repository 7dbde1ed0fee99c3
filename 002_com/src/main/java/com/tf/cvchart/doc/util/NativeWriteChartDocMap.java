/*
 * Keeps one static map from integer keys to chart documents. put replaces any earlier entry for a
 * key, and get returns null for a missing key.
 */
package com.tf.cvchart.doc.util;

import com.tf.cvchart.doc.ChartDoc;

import java.util.HashMap;

public final class NativeWriteChartDocMap {

    private static HashMap<Integer, ChartDoc> chartDocMap = new HashMap<Integer, ChartDoc>();

    public static void put(int key, ChartDoc value) {
        chartDocMap.put(key, value);
    }

    public static ChartDoc get(int key) {
        return chartDocMap.get(key);
    }
}
