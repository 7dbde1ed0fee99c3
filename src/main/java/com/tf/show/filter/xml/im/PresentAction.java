package com.tf.show.filter.xml.im;

public class PresentAction extends PptxTagAction {

    public PresentAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
