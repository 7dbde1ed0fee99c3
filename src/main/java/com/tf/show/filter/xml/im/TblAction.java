package com.tf.show.filter.xml.im;

public class TblAction extends PptxTagAction {

    public TblAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
