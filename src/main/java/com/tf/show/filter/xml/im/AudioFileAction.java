package com.tf.show.filter.xml.im;

import com.tf.show.doc.media.MediaType;

import java.net.URI;

/**
 * Handles an audioFile element under nvPr: the media shape becomes a sound linked to its audio part.
 */
final class AudioFileAction extends MediaFileAction {

    AudioFileAction(PresentationMLHandler handler) {
        super(handler);
    }

    @Override
    MediaType getMediaType() {
        // Marks the media shape as audio rather than video.
        return MediaType.Audio;
    }

    @Override
    URI getMediaPartType() {
        // This is the same relationship type that SoundElementWriter writes for embedded sounds.
        return PptxConstants.TYPE_AUDIO;
    }
}
