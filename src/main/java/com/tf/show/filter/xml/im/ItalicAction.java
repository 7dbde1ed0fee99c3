package com.tf.show.filter.xml.im;

public class ItalicAction extends PptxTagAction {

    public ItalicAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
