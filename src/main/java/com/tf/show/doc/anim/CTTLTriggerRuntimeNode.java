package com.tf.show.doc.anim;

public class CTTLTriggerRuntimeNode extends DocElement {

    public CTTLTriggerRuntimeNode(String name) {
        super(name);
    }

    private STTLTriggerRuntimeNode value;

    public void setValue(STTLTriggerRuntimeNode sTTLTriggerRuntimeNode) {
        this.value = sTTLTriggerRuntimeNode;
    }

    public Object getValue() {
        return value;
    }
}
