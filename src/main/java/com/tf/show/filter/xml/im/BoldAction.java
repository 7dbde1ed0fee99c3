package com.tf.show.filter.xml.im;

public class BoldAction extends PptxTagAction {

    public BoldAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
