/*
 * Two kinds of media, audio and video, with no further data.
 */
package com.tf.show.doc.media;

public enum MediaType {
    Audio,
    Video
}
