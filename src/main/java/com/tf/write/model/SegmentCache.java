package com.tf.write.model;

import java.util.ArrayList;

/**
 * A pool of {@link Segment}s for the short-lived segments of text reading and layout. A segment taken
 * with {@link #getSharedSegment()} is given back with {@link #releaseSharedSegment(Segment)}.
 */
public final class SegmentCache {

    /**
     * Shared by all threads, so every access to the list holds its lock.
     */
    private static final ArrayList<Segment> segments = new ArrayList<Segment>(11);

    private SegmentCache() {
    }

    public static Segment getSharedSegment() {
        synchronized (segments) {
            int size = segments.size();
            if (size > 0) {
                return segments.remove(size - 1);
            }
        }
        // An empty pool makes a fresh segment; it joins the pool when it is released.
        return new Segment();
    }

    public static void releaseSharedSegment(Segment segment) {
        if (segment == null) {
            return;
        }
        // Clearing the array reference keeps a pooled segment from holding the text alive.
        segment.array = null;
        segment.offset = 0;
        segment.count = 0;
        synchronized (segments) {
            segments.add(segment);
        }
    }
}
