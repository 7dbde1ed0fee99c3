package com.tf.show.doc.anim;

public class SimpleTypeEnum {

    public String value() {
        throw new UnsupportedOperationException("value");
    }
}
