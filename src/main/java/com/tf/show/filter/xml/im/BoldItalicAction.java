package com.tf.show.filter.xml.im;

public class BoldItalicAction extends PptxTagAction {

    public BoldItalicAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
