package com.tf.show.doc.anim;

public class CTTLBuildDiagram extends DocElement {

    public CTTLBuildDiagram(String name) {
        super(name);
    }
}
