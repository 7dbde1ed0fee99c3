package com.tf.show.doc.anim;

public class DocTextNode {

    private String value;

    public String getValue() {
        return value;
    }
}
