package com.tf.show.doc.anim;

public class CTIndexRange extends DocElement {

    public CTIndexRange(String name) {
        super(name);
    }
}
