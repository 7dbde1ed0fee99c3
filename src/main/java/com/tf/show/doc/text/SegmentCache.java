package com.tf.show.doc.text;

import java.util.ArrayList;

/**
 * A pool of {@link Segment}s, so that reading text does not make a new segment each time. A
 * segment taken with getSharedSegment is given back with releaseSharedSegment.
 */
public final class SegmentCache {

    private static final ArrayList<Segment> segments = new ArrayList<Segment>();

    private SegmentCache() {
    }

    /**
     * Takes the segment released most recently; when the pool is empty a new one is made outside
     * the lock.
     */
    public static Segment getSharedSegment() {
        synchronized (segments) {
            int size = segments.size();
            if (size > 0) {
                return segments.remove(size - 1);
            }
        }
        return new Segment();
    }

    public static void releaseSharedSegment(Segment segment) {
        // Drops the text array so a pooled segment holds no text; the caller must not use the
        // segment after this.
        segment.array = null;
        segment.offset = 0;
        segment.count = 0;
        synchronized (segments) {
            segments.add(segment);
        }
    }
}
