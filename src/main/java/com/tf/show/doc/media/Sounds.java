package com.tf.show.doc.media;

public class Sounds {

    public static Object indexOf(String text) {
        throw new UnsupportedOperationException("indexOf");
    }
}
