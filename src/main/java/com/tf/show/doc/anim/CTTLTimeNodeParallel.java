package com.tf.show.doc.anim;

public class CTTLTimeNodeParallel extends DocElement {

    public CTTLTimeNodeParallel(String name) {
        super(name);
    }

    private CTTLCommonTimeNodeData timeNodeData;

    public void setTimeNodeData(CTTLCommonTimeNodeData cTTLCommonTimeNodeData) {
        this.timeNodeData = cTTLCommonTimeNodeData;
    }

}
