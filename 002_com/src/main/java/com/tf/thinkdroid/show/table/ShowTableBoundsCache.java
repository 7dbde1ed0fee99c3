package com.tf.thinkdroid.show.table;

import com.tf.thinkdroid.show.graphics.ShowTableBounds;

import java.util.HashMap;

/**
 * Cache for ShowTableBounds objects concerning table.
 *
 */
public final class ShowTableBoundsCache {

    /** <code>ShowTableBounds</code> <code>HashMap</code> for cache. */
    private static HashMap<Long, ShowTableBounds> viewBoundsCache = new HashMap<Long, ShowTableBounds>();

    /**
     * Add ShowTableBounds object to cache.
     * 
     * @param slide unique slide ID
     * @param viewBounds ShowTableBounds object.
     */
    public static void addViewBounds(long slide, ShowTableBounds viewBounds) {
        // The cache is cleared completely once it holds more than five entries, so it never holds
        // more than six; entries are not removed one at a time.
        if (viewBoundsCache.size() > 5) {
            viewBoundsCache.clear();
        }
        // A second put for the same slide ID replaces the earlier bounds.
        viewBoundsCache.put(slide, viewBounds);
    }

    /**
     * Get ShowTableBounds object from cache.
     * 
     * @param slide unique slide ID
     * @return ShowTableBounds object
     */
    public static ShowTableBounds getViewBounds(long slide) {
        return viewBoundsCache.get(slide);
    }
}
