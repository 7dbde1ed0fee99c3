package com.tf.show.doc.text;

public class TabStop {

    private int position;
    private int alignment;

    public TabStop(int arg0, int arg1) {
        throw new UnsupportedOperationException("TabStop");
    }

    public TabStop(float arg0, int arg1) {
        throw new UnsupportedOperationException("TabStop");
    }

    public int getPosition() {
        return position;
    }

    public int getAlignment() {
        return alignment;
    }
}
