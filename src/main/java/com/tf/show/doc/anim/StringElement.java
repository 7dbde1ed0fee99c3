package com.tf.show.doc.anim;

public class StringElement extends DocElement {

    public StringElement(String name) {
        super(name);
    }
}
