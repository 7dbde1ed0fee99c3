package com.tf.show.filter.xml.im;

public class PenClrAction extends PptxTagAction {

    public PenClrAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
