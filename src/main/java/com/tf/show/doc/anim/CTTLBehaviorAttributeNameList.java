package com.tf.show.doc.anim;

import java.util.List;

public class CTTLBehaviorAttributeNameList extends DocElement {

    public CTTLBehaviorAttributeNameList(String name) {
        super(name);
    }

    private List childNodes;

    public void add(StringElement stringElement) {
        throw new UnsupportedOperationException("add");
    }

}
