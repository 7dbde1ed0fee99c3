package com.tf.show.filter.xml.im;

public class TransitionAction extends PptxTagAction {

    public TransitionAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
