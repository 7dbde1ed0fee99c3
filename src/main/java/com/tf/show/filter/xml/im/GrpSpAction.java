package com.tf.show.filter.xml.im;

public class GrpSpAction extends PptxTagAction {

    public GrpSpAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
