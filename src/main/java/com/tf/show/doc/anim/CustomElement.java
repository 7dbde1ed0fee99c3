package com.tf.show.doc.anim;

public class CustomElement extends DocElement {

    public CustomElement(String name) {
        super(name);
    }
}
