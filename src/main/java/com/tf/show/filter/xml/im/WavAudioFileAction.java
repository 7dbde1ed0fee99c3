package com.tf.show.filter.xml.im;

public class WavAudioFileAction extends PptxTagAction {

    public WavAudioFileAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
