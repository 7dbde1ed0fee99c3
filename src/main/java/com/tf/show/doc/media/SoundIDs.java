package com.tf.show.doc.media;

/**
 * Ids of the built-in sounds as they are stored with a sound of the collection. The id is the
 * position of the sound in {@link Sounds} counted from 1, so 0 never names a built-in sound.
 */
public final class SoundIDs {

    private SoundIDs() {
    }

    /** Returns the built-in id for the sound name, or null when it is not a built-in sound. */
    public static Integer getBuiltInID(String soundName) {
        Integer index = Sounds.indexOf(soundName);
        // "Applause", at position 0, gets id 1; "Wind", at 18, gets 19.
        return index == null ? null : Integer.valueOf(index.intValue() + 1);
    }

    /** Returns the name of the built-in sound with the id, or null for an unknown id. */
    public static String getName(int builtInID) {
        // 0, negative ids and ids above size() give null.
        int index = builtInID - 1;
        return index >= 0 && index < Sounds.size() ? Sounds.getName(index) : null;
    }
}
