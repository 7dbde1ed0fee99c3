package com.tf.show.doc.text;

public class MasterStyleContext {

    public Style addStyle(String text, Style style) {
        throw new UnsupportedOperationException("addStyle");
    }

    public Style getStyle(String text) {
        throw new UnsupportedOperationException("getStyle");
    }

    public void dispose() {
        throw new UnsupportedOperationException("dispose");
    }
}
