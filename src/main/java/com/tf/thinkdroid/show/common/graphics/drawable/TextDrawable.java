package com.tf.thinkdroid.show.common.graphics.drawable;

public class TextDrawable {

    private int backgroundColor;

    public TextDrawable(byte arg0) {
        throw new UnsupportedOperationException("TextDrawable");
    }

    public void setBounds(int index, int index2, int index3, int index4) {
        throw new UnsupportedOperationException("setBounds");
    }

    public void setBackgroundColor(int index) {
        this.backgroundColor = index;
    }
}
