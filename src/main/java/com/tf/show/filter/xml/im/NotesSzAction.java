package com.tf.show.filter.xml.im;

public class NotesSzAction extends PptxTagAction {

    public NotesSzAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
