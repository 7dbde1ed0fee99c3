package com.tf.show.filter.xml.im;

public class ShowPrAction extends PptxTagAction {

    public ShowPrAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
