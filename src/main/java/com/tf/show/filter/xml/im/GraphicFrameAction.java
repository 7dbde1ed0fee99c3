package com.tf.show.filter.xml.im;

public class GraphicFrameAction extends PptxTagAction {

    public GraphicFrameAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
