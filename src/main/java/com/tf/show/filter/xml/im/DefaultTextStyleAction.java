package com.tf.show.filter.xml.im;

public class DefaultTextStyleAction extends PptxTagAction {

    public DefaultTextStyleAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
