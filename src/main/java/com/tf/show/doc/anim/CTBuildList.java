package com.tf.show.doc.anim;

public class CTBuildList extends DocElement {

    public CTBuildList(String name) {
        super(name);
    }

    public void add(CTTLBuildParagraph cTTLBuildParagraph) {
        throw new UnsupportedOperationException("add");
    }

    public int size() {
        throw new UnsupportedOperationException("size");
    }

    public Object get(int index) {
        throw new UnsupportedOperationException("get");
    }

}
