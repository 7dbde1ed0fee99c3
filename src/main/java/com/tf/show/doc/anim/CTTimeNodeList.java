package com.tf.show.doc.anim;

public class CTTimeNodeList extends DocElement {

    public CTTimeNodeList(String name) {
        super(name);
    }

    private DocElement firstChildNode;

    public void add(CTTLTimeNodeParallel cTTLTimeNodeParallel) {
        throw new UnsupportedOperationException("add");
    }

    public DocElement getFirstChildNode() {
        return firstChildNode;
    }

    public Object get(int index) {
        throw new UnsupportedOperationException("get");
    }
}
