package com.tf.show.doc.anim;

public class CTTLMediaNodeVideo extends DocElement {

    public CTTLMediaNodeVideo(String name) {
        super(name);
    }
}
