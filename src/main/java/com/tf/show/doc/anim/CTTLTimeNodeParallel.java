/*
 * Holds a parallel time node's common timing data as the child cTn. setTimeNodeData replaces that
 * child by name, or removes it when given null.
 */
package com.tf.show.doc.anim;

public class CTTLTimeNodeParallel extends DocElement {

    /** The child element cTn. */
    @Information("com.tf.show.doc.anim.CTTLCommonTimeNodeData")
    private static final String TIME_NODE_DATA = "cTn";

    public CTTLTimeNodeParallel(String name) {
        super(name);
    }


    public void setTimeNodeData(CTTLCommonTimeNodeData cTTLCommonTimeNodeData) {
        setChildNode(TIME_NODE_DATA, cTTLCommonTimeNodeData);
    }

}
