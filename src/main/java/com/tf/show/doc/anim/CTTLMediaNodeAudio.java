package com.tf.show.doc.anim;

public class CTTLMediaNodeAudio extends DocElement {

    public CTTLMediaNodeAudio(String name) {
        super(name);
    }
}
