package com.tf.show.doc.text;

public class AbstractDocument {

    private Object length;

    public Element getParagraphElement(int index) {
        throw new UnsupportedOperationException("getParagraphElement");
    }

    public Object getLength() {
        return length;
    }

    public String getText(int index, int index2) {
        throw new UnsupportedOperationException("getText");
    }

    public boolean isFieldText(int index) {
        throw new UnsupportedOperationException("isFieldText");
    }

    public int findFieldEndOffset(int index, Object object) {
        throw new UnsupportedOperationException("findFieldEndOffset");
    }

    public int findFieldStartOffset(int index, Object object) {
        throw new UnsupportedOperationException("findFieldStartOffset");
    }
}
