package com.tf.show.filter.xml.im;

public class KioskAction extends PptxTagAction {

    public KioskAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
