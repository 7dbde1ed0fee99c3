package com.tf.thinkdroid.write.viewer.formatting;

import com.tf.thinkdroid.write.viewer.AbstractView;

import java.util.ArrayList;

/**
 * This class supports the reformatting of document view.
 */
public final class ReformattingHelper {
    /**
     * This field behave as a cache for line view.
     */
    public static ArrayList<AbstractView> LINE_VIEW_CACHE = null;

    /**
     * The cache is static and shared, created lazily on the first add.
     */
    public static void add(AbstractView lineView) {
        if(LINE_VIEW_CACHE == null) {
            LINE_VIEW_CACHE = new ArrayList<AbstractView>();
        }

        LINE_VIEW_CACHE.add(lineView);
    }

    /**
     * Empties the cache but keeps the list; does nothing before the first add.
     */
    public static void clearLineCache() {
        if(LINE_VIEW_CACHE == null) {
            return;
        }

        LINE_VIEW_CACHE.clear();
    }

    public static AbstractView get(int idx) {
        // Throws if nothing was ever added, since the list is still null; guard with size first.
        return LINE_VIEW_CACHE.get(idx);
    }

    public static int size() {
        return LINE_VIEW_CACHE != null? LINE_VIEW_CACHE.size() : 0;
    }
}
