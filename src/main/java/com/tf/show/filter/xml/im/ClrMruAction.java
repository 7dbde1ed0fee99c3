package com.tf.show.filter.xml.im;

public class ClrMruAction extends PptxTagAction {

    public ClrMruAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
