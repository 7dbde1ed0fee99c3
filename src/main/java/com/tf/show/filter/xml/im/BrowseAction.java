package com.tf.show.filter.xml.im;

public class BrowseAction extends PptxTagAction {

    public BrowseAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
