package com.tf.show.filter.xml.im;

public class OverrideClrMappingAction extends PptxTagAction {

    public OverrideClrMappingAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
