package com.tf.show.doc.anim;

public class CTEmbeddedWAVAudioFile extends DocElement {

    public CTEmbeddedWAVAudioFile(String name) {
        super(name);
    }
}
