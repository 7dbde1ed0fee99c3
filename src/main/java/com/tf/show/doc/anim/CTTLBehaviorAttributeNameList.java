package com.tf.show.doc.anim;

public class CTTLBehaviorAttributeNameList extends DocElement {

    public CTTLBehaviorAttributeNameList(String name) {
        super(name);
    }
}
