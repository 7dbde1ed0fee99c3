package com.tf.show.filter.xml.im;

public class BgAction extends PptxTagAction {

    public BgAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
