package com.tf.show.doc.media;

public class SoundIDs {

    public static Object getBuiltInID(Object object) {
        throw new UnsupportedOperationException("getBuiltInID");
    }
}
