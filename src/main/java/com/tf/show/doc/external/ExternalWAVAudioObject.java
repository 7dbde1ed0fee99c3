package com.tf.show.doc.external;

/**
 * A linked wave sound.
 */
public class ExternalWAVAudioObject extends ExternalMIDIAudioObject {

    /**
     * instanceof ExternalMIDIAudioObject is also true for this class, so test for this class
     * first.
     */
    public ExternalWAVAudioObject(String uri) {
        super(uri);
    }
}
