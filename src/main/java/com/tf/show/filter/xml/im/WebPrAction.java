package com.tf.show.filter.xml.im;

public class WebPrAction extends PptxTagAction {

    public WebPrAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
