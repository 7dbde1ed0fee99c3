package com.tf.show.filter.xml.im;

public class CustShowLstAction extends PptxTagAction {

    public CustShowLstAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
