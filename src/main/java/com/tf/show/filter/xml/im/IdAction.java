package com.tf.show.filter.xml.im;

public class IdAction extends PptxTagAction {

    public IdAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
