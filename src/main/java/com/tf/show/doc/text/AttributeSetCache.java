package com.tf.show.doc.text;

public class AttributeSetCache {

    private static SimpleAttributeSet sharedSimpleAttributeSet;

    public static SimpleAttributeSet getSharedSimpleAttributeSet() {
        return sharedSimpleAttributeSet;
    }

    public static void releaseSharedSegment(SimpleAttributeSet simpleAttributeSet) {
        throw new UnsupportedOperationException("releaseSharedSegment");
    }
}
