package com.tf.show.filter.xml.im;

public class CustShowAction extends PptxTagAction {

    public CustShowAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
