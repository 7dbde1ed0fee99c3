package com.tf.show.doc.external;

/**
 * A linked sound a shape plays.
 */
public class ExternalMIDIAudioObject extends ExternalObject {

    /** The path of the sound file. */
    public String uri;

    /**
     * The uri field is public and can be changed after construction.
     */
    public ExternalMIDIAudioObject(String uri) {
        this.uri = uri;
    }
}
