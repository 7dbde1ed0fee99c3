package com.tf.show.doc.external;

public class ExternalEmbeddedWavAudioObject {

    private Integer soundID;

    public Integer getSoundID() {
        return soundID;
    }
}
