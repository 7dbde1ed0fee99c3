package com.tf.show.filter.xml.im;

public class TxStylesAction extends PptxTagAction {

    public TxStylesAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
