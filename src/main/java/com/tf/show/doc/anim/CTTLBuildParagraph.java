package com.tf.show.doc.anim;

public class CTTLBuildParagraph extends DocElement {

    public CTTLBuildParagraph(String name) {
        super(name);
    }
}
