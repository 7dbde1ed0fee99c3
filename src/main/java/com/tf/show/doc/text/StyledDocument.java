package com.tf.show.doc.text;

public interface StyledDocument {

    int getLength();

    Element getParagraphElement(int index);
}
