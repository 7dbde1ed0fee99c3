package com.tf.show.doc.anim;

public class CTTLTriggerTimeNodeID extends DocElement {

    public CTTLTriggerTimeNodeID(String name) {
        super(name);
    }
}
