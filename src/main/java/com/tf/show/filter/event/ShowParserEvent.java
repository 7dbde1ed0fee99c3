package com.tf.show.filter.event;

import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.filter.ShowFilterException;

public class ShowParserEvent {

    public Object maxSlideCount;
    public int eventType;
    public Object e;
    public Object showDoc;
    public int slideIndex;

    public ShowParserEvent(int arg0, ShowDoc arg1) {
        throw new UnsupportedOperationException("ShowParserEvent");
    }

    public ShowParserEvent(int arg0, Slide arg1, int arg2) {
        throw new UnsupportedOperationException("ShowParserEvent");
    }

    public ShowParserEvent(int arg0, Object arg1) {
        throw new UnsupportedOperationException("ShowParserEvent");
    }

    public ShowParserEvent(ShowFilterException arg0) {
        throw new UnsupportedOperationException("ShowParserEvent");
    }

    public ShowParserEvent(Throwable arg0) {
        throw new UnsupportedOperationException("ShowParserEvent");
    }
}
