package com.tf.show.doc.table;

import com.tf.show.doc.text.DefaultStyledDocument;

public class TextBody {

    private DefaultStyledDocument defaultStyledDocument;

    public TextBody(String arg0) {
        throw new UnsupportedOperationException("TextBody");
    }

    public void setDefaultStyledDocument(DefaultStyledDocument defaultStyledDocument) {
        this.defaultStyledDocument = defaultStyledDocument;
    }

    public DefaultStyledDocument getDefaultStyledDocument() {
        return defaultStyledDocument;
    }
}
