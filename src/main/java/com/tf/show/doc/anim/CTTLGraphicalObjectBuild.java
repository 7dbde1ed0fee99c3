package com.tf.show.doc.anim;

public class CTTLGraphicalObjectBuild extends DocElement {

    public CTTLGraphicalObjectBuild(String name) {
        super(name);
    }
}
