package com.tf.show.filter.xml.im;

public class TxBodyAction extends PptxTagAction {

    public TxBodyAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
