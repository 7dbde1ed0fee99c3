package com.tf.show.doc.anim;

public class AnimPercentage {

    public static Object valueOf(String text) {
        throw new UnsupportedOperationException("valueOf");
    }

    public int percent() {
        throw new UnsupportedOperationException("percent");
    }

    public int permillicent() {
        throw new UnsupportedOperationException("permillicent");
    }
}
