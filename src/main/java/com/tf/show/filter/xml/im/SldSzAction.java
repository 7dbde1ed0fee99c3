package com.tf.show.filter.xml.im;

public class SldSzAction extends PptxTagAction {

    public SldSzAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
