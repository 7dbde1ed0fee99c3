package com.tf.show.doc.anim;

public class CTTLCommonMediaNodeData extends DocElement {

    public CTTLCommonMediaNodeData(String name) {
        super(name);
    }
}
