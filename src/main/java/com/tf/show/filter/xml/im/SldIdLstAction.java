package com.tf.show.filter.xml.im;

public class SldIdLstAction extends PptxTagAction {

    public SldIdLstAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
