package com.tf.calc.doc.pivot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a refresh of a pivot cache leaves for the tables that use it: the shared items each field
 * had before (by field index), so the tables can keep their item settings for the values still
 * there.
 */
public final class PivotCacheRefreshResult {

    /**
     * Keyed by cache field index.
     */
    public final Map<Integer, List<ItemValue>> prevCacheFieldItemsMap = new HashMap<Integer, List<ItemValue>>();

    public PivotCacheRefreshResult() {
    }

    /** The shared items the field had before the refresh, or null. */
    public List<ItemValue> getPreviousItems(int fieldIndex) {
        // Null for a field that has no entry in the map.
        return prevCacheFieldItemsMap.get(Integer.valueOf(fieldIndex));
    }
}
