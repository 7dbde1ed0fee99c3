package com.tf.show.common;

public class ShowModelResourceManager {

    public static void getString(String text) {
        throw new UnsupportedOperationException("getString");
    }
}
