package com.tf.show.doc.anim;

public class CTSlideTiming extends DocElement {

    public CTSlideTiming(String name) {
        super(name);
    }

    public void appendChildNode(CTTimeNodeList cTTimeNodeList) {
        throw new UnsupportedOperationException("appendChildNode");
    }
}
