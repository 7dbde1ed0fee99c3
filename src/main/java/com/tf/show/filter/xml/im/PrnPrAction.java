package com.tf.show.filter.xml.im;

public class PrnPrAction extends PptxTagAction {

    public PrnPrAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
