package com.tf.show.filter.xml.im;

public class SldAllAction extends PptxTagAction {

    public SldAllAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
