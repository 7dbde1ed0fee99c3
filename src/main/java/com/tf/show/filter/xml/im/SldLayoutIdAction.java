package com.tf.show.filter.xml.im;

public class SldLayoutIdAction extends PptxTagAction {

    public SldLayoutIdAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
