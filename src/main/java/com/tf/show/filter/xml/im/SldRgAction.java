package com.tf.show.filter.xml.im;

public class SldRgAction extends PptxTagAction {

    public SldRgAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
