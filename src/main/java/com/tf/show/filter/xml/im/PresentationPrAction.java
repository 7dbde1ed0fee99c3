package com.tf.show.filter.xml.im;

public class PresentationPrAction extends PptxTagAction {

    public PresentationPrAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
