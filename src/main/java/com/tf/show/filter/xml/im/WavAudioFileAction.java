package com.tf.show.filter.xml.im;

import com.tf.show.doc.media.MediaType;

import java.net.URI;

/**
 * Handles a wavAudioFile element under nvPr: an embedded wave sound, kept like any other audio.
 */
final class WavAudioFileAction extends MediaFileAction {

    WavAudioFileAction(PresentationMLHandler handler) {
        super(handler);
    }

    /**
     * Wave sound gets the plain audio type; nothing here marks it as wave.
     */
    @Override
    MediaType getMediaType() {
        return MediaType.Audio;
    }

    @Override
    URI getMediaPartType() {
        return PptxConstants.TYPE_AUDIO;
    }
}
