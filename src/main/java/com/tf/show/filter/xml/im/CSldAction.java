package com.tf.show.filter.xml.im;

public class CSldAction extends PptxTagAction {

    public CSldAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
