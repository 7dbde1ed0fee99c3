package com.tf.show.doc.anim;

public class AnimTime {

    public static final int INDEFINITE = 0;
    public static final int ZERO = 1;

    private boolean indefinite;

    public AnimTime(String arg0) {
        throw new UnsupportedOperationException("AnimTime");
    }

    public AnimTime(long arg0) {
        throw new UnsupportedOperationException("AnimTime");
    }

    public AnimTime(int arg0) {
        throw new UnsupportedOperationException("AnimTime");
    }

    public static Object valueOf(long value) {
        throw new UnsupportedOperationException("valueOf");
    }

    public int value() {
        throw new UnsupportedOperationException("value");
    }

    public boolean isIndefinite() {
        return indefinite;
    }
}
