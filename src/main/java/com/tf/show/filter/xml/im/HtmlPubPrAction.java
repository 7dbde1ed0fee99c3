package com.tf.show.filter.xml.im;

public class HtmlPubPrAction extends PptxTagAction {

    public HtmlPubPrAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
