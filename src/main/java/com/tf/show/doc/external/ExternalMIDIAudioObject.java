package com.tf.show.doc.external;

public class ExternalMIDIAudioObject {

    public String uri;

    public ExternalMIDIAudioObject(String arg0) {
        throw new UnsupportedOperationException("ExternalMIDIAudioObject");
    }
}
