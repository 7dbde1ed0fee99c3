package com.tf.show.filter.xml.im;

public class ClrMapAction extends PptxTagAction {

    public ClrMapAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
