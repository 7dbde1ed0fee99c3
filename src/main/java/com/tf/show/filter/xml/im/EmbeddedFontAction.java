package com.tf.show.filter.xml.im;

public class EmbeddedFontAction extends PptxTagAction {

    public EmbeddedFontAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
