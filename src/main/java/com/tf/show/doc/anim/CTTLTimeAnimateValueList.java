package com.tf.show.doc.anim;

public class CTTLTimeAnimateValueList extends DocElement {

    public CTTLTimeAnimateValueList(String name) {
        super(name);
    }

    private Object parentNode;

    public void add(CTTLTimeAnimateValue cTTLTimeAnimateValue) {
        throw new UnsupportedOperationException("add");
    }

    public int size() {
        throw new UnsupportedOperationException("size");
    }

    public CTTLTimeAnimateValue get(int index) {
        throw new UnsupportedOperationException("get");
    }
}
