package com.tf.show.filter.xml.im;

public class TimingAction extends PptxTagAction {

    public TimingAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
