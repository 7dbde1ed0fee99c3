package com.tf.show.filter.xml.im;

public class PicAction extends PptxTagAction {

    public PicAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
