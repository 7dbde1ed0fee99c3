package com.tf.show.doc.anim;

public class CTTLShapeTargetElement extends DocElement {

    public CTTLShapeTargetElement(String name) {
        super(name);
    }
}
