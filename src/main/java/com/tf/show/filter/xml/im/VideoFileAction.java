package com.tf.show.filter.xml.im;

public class VideoFileAction extends PptxTagAction {

    public VideoFileAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
