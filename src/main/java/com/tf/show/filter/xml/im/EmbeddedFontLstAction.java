package com.tf.show.filter.xml.im;

public class EmbeddedFontLstAction extends PptxTagAction {

    public EmbeddedFontLstAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
