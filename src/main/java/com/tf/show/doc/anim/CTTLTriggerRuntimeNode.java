/*
 * Wraps one STTLTriggerRuntimeNode in the attribute val. The getter casts without a check and
 * returns null when val is unset.
 */
package com.tf.show.doc.anim;

public class CTTLTriggerRuntimeNode extends DocElement {

    /** The attribute val. */
    @Information("com.tf.show.doc.anim.STTLTriggerRuntimeNode")
    private static final String VALUE = "val";

    public CTTLTriggerRuntimeNode(String name) {
        super(name);
    }


    public void setValue(STTLTriggerRuntimeNode sTTLTriggerRuntimeNode) {
        setAttributeValue(VALUE, sTTLTriggerRuntimeNode);
    }

    public STTLTriggerRuntimeNode getValue() {
        return (STTLTriggerRuntimeNode) getAttributeValue(VALUE);
    }
}
