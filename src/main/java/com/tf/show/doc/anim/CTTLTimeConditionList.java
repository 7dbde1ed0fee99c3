package com.tf.show.doc.anim;

public class CTTLTimeConditionList extends DocElement {

    public CTTLTimeConditionList(String name) {
        super(name);
    }
}
