package com.tf.show.doc.external;

/**
 * A wave sound kept in the presentation's sound collection: its sound id and length.
 */
public class ExternalEmbeddedWavAudioObject extends ExternalObject {

    private final Integer soundID;
    private final long soundLength;

    public ExternalEmbeddedWavAudioObject(int soundID, long soundLength) {
        // The id is boxed once here, so getSoundID always returns the same non-null Integer.
        this.soundID = Integer.valueOf(soundID);
        this.soundLength = soundLength;
    }

    public Integer getSoundID() {
        return soundID;
    }

    public long getSoundLength() {
        return soundLength;
    }
}
