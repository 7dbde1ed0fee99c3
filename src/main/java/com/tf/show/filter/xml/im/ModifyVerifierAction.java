package com.tf.show.filter.xml.im;

public class ModifyVerifierAction extends PptxTagAction {

    public ModifyVerifierAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
