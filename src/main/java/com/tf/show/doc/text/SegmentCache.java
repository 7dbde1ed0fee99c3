package com.tf.show.doc.text;

public class SegmentCache {
}
