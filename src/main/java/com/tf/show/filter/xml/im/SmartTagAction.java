package com.tf.show.filter.xml.im;

public class SmartTagAction extends PptxTagAction {

    public SmartTagAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
