package com.tf.show.doc.anim;

public class CTTLCommonTimeNodeData extends DocElement {

    public CTTLCommonTimeNodeData(String name) {
        super(name);
    }
}
