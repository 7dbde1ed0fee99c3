package com.tf.show.doc.anim;

public class CTTimeNodeList extends DocElement {

    public CTTimeNodeList(String name) {
        super(name);
    }

    private DocElement firstChildNode;

    public void appendChildNode(CTTLSetBehavior cTTLSetBehavior) {
        throw new UnsupportedOperationException("appendChildNode");
    }

    public void add(CTTLTimeNodeParallel cTTLTimeNodeParallel) {
        throw new UnsupportedOperationException("add");
    }

    public DocElement getFirstChildNode() {
        return firstChildNode;
    }

    public DocElement getChildNode(int index) {
        throw new UnsupportedOperationException("getChildNode");
    }

    public Object get(int index) {
        throw new UnsupportedOperationException("get");
    }
}
