package com.tf.show.doc.text;

public class SegmentCache {

    private static Segment sharedSegment;

    public static Segment getSharedSegment() {
        return sharedSegment;
    }
}
