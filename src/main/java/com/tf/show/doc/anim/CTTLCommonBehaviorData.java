package com.tf.show.doc.anim;

public class CTTLCommonBehaviorData extends DocElement {

    public CTTLCommonBehaviorData(String name) {
        super(name);
    }
}
