package com.tf.show.filter.xml.im;

public class GrpSpPrAction extends PptxTagAction {

    public GrpSpPrAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
