package com.tf.show.doc.anim;

public class CTTLTriggerTimeNodeID extends DocElement {

    public CTTLTriggerTimeNodeID(String name) {
        super(name);
    }

    private long value;

    public void setValue(long value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
