package com.tf.show.doc.anim;

public class CTTLTriggerRuntimeNode extends DocElement {

    public CTTLTriggerRuntimeNode(String name) {
        super(name);
    }
}
