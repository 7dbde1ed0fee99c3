package com.tf.show.filter.xml.im;

public class RegularAction extends PptxTagAction {

    public RegularAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
