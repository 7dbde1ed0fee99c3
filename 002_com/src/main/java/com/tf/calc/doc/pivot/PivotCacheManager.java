package com.tf.calc.doc.pivot;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes how PivotTables can share one pivot cache.
 * 
 */
public final class PivotCacheManager {

    /** The list of the distinct cache */
    public List<PivotCache> cacheList;

    /** The count of reference of the cache in the table */
    public List<Integer> cacheRefCountList;


    /**
     * Constructs a PivotCacheManager.
     */
    public PivotCacheManager() {
        this.cacheList = new ArrayList<PivotCache>();
        this.cacheRefCountList = new ArrayList<Integer>();
    }


    /**
     * Adds the cache in this manager's list.
     * @param cache the cache to store in this model
     */
    public final void addPivotCache(PivotCache cache) {
        this.cacheList.add(cache);
        // A cache added here starts at a count of 0. increaseRefCount starts a new cache at 1.
        this.cacheRefCountList.add(Integer.valueOf(0));
    }


    /**
     * Increases the reference count for this cache. Register the cache if it is
     * new for this model.
     * @param cache The cache that is referenced some where
     * @return reference count for this cache
     */
    public final int increaseRefCount(PivotCache cache) {
        int refCount = 1;
        // Lookup uses PivotCache equality, which is reference identity because PivotCache does not
        // override equals. The two lists stay parallel by index.
        int idx = this.cacheList.indexOf(cache);
        if (idx == -1) {
            this.cacheList.add(cache);
            this.cacheRefCountList.add(Integer.valueOf(refCount));
        } else {
            refCount = this.cacheRefCountList.get(idx).intValue() + 1;
            this.cacheRefCountList.set(idx, refCount);
        }
        return refCount;
    }


    /**
     * Retrieved the cache at the index in this model.
     * @param index the index the cache stored
     * @return PivotCache the cache stored in this model
     */
    public final PivotCache getPivotCache(int index) {
        return this.cacheList.get(index);
    }


    /**
     * Retrieved the list count.
     * @return the number of the list
     */
    public final int getSize() {
        return this.cacheList.size();
    }
}
