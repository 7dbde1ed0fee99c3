package com.tf.show.filter.xml.im;

public class SldMasterIdLstAction extends PptxTagAction {

    public SldMasterIdLstAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
