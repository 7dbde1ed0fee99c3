package com.tf.show.doc.media;

public class MediaType {

    public static Object Audio;
    public static Object Video;
}
