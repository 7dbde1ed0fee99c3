package com.tf.show.filter.xml.im;

public class HandoutMasterIdAction extends PptxTagAction {

    public HandoutMasterIdAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
