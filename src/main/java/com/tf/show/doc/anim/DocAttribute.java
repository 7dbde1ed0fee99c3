package com.tf.show.doc.anim;

public class DocAttribute {

    private String name;
    private Object value;

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
