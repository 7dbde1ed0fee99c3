package com.tf.show.filter.xml.im;

public class SldLstAction extends PptxTagAction {

    public SldLstAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
