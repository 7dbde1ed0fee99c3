package com.tf.show.filter.xml.ex;

public class SoundElementWriter {

    public static String generateSoundFileName(Object object) {
        throw new UnsupportedOperationException("generateSoundFileName");
    }
}
