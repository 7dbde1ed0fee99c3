package com.tf.show.filter.xml.im;

public class KinsokuAction extends PptxTagAction {

    public KinsokuAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
