package com.tf.show.filter.xml.im;

public class CxnSpAction extends PptxTagAction {

    public CxnSpAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
