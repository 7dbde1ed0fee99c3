package com.tf.show.doc.anim;

public class CTBuildList extends DocElement {

    public CTBuildList(String name) {
        super(name);
    }
}
