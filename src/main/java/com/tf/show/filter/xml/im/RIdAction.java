package com.tf.show.filter.xml.im;

public class RIdAction extends PptxTagAction {

    public RIdAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
