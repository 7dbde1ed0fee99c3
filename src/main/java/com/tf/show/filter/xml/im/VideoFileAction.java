package com.tf.show.filter.xml.im;

import com.tf.show.doc.media.MediaType;

import java.net.URI;

/**
 * Handles a videoFile element under nvPr: the media shape becomes a video linked to its movie part.
 */
final class VideoFileAction extends MediaFileAction {

    VideoFileAction(PresentationMLHandler handler) {
        super(handler);
    }

    /**
     * Differs from the audio actions only in these two values.
     */
    @Override
    MediaType getMediaType() {
        return MediaType.Video;
    }

    @Override
    URI getMediaPartType() {
        return PptxConstants.TYPE_VIDEO;
    }
}
