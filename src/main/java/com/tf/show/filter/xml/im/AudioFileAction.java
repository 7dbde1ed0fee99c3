package com.tf.show.filter.xml.im;

public class AudioFileAction extends PptxTagAction {

    public AudioFileAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
