package com.tf.show.filter.xml.im;

public class NotesMasterIdAction extends PptxTagAction {

    public NotesMasterIdAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
