package com.tf.drawing.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Objects of a document kept by their integer ids (sounds, external objects ...).
 */
public class IntegerIdentityMap<V> {

    private final Map<Integer, V> map;

    /** Whether putting an id that is already there replaces its value. */
    private final boolean overwrite;

    public IntegerIdentityMap() {
        this(false, true);
    }

    /**
     * @param synchronizedAccess whether the map may be used from several threads
     * @param overwrite whether a value put under an id already present replaces the old value
     */
    public IntegerIdentityMap(boolean synchronizedAccess, boolean overwrite) {
        Map<Integer, V> m = new HashMap<Integer, V>();
        this.map = synchronizedAccess ? Collections.synchronizedMap(m) : m;
        this.overwrite = overwrite;
    }

    public final void put(Integer id, V value) {
        // Without overwrite, the first value put under an id stays and later puts under that id
        // are dropped.
        if (overwrite || !map.containsKey(id)) {
            map.put(id, value);
        }
    }

    /**
     * Puts the value under a new id, one above the largest id in the map (ids start at 1). A
     * value already in the map (the same object) keeps its id.
     *
     * @return the id of the value, or null for a null value
     */
    public final Integer put(V value) {
        if (value == null) {
            return null;
        }
        // The lock makes the scan and the put one step, and a synchronized map needs it while it
        // is iterated.
        synchronized (map) {
            // An empty map gives id 1; gaps left by removed ids are never filled, only the id
            // above the largest.
            int max = 0;
            for (Map.Entry<Integer, V> entry : map.entrySet()) {
                // Values match by identity, so an equal but distinct object gets a new id. Each
                // put scans the whole map.
                if (entry.getValue() == value) {
                    return entry.getKey();
                }
                max = Math.max(max, entry.getKey().intValue());
            }
            Integer id = Integer.valueOf(max + 1);
            map.put(id, value);
            return id;
        }
    }

    public final V get(int id) {
        return map.get(Integer.valueOf(id));
    }

    public final V get(Integer id) {
        return map.get(id);
    }

    public final V get(Object id) {
        return map.get(id);
    }

    public final V remove(Integer id) {
        return map.remove(id);
    }

    public final boolean containsKey(Integer id) {
        return map.containsKey(id);
    }

    public final int size() {
        return map.size();
    }

    /**
     * A view backed by the map, not a copy.
     */
    public final Set<Integer> keySet() {
        return map.keySet();
    }

    /**
     * @return the ids in ascending order
     */
    public final List<Integer> sortedIDList() {
        // Sorting a copy leaves the map untouched.
        List<Integer> ids = new ArrayList<Integer>(map.keySet());
        Collections.sort(ids);
        return ids;
    }
}
