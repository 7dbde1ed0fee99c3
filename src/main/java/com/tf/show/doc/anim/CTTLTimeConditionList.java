package com.tf.show.doc.anim;

import java.util.List;

public class CTTLTimeConditionList extends DocElement {

    public CTTLTimeConditionList(String name) {
        super(name);
    }

    private Object name;
    private DocElement parentNode;
    private List childNodes;

    public void add(CTTLTimeCondition cTTLTimeCondition) {
        throw new UnsupportedOperationException("add");
    }

    public int size() {
        throw new UnsupportedOperationException("size");
    }

    public CTTLTimeCondition get(int index) {
        throw new UnsupportedOperationException("get");
    }

}
