package com.tf.show.filter.xml.ex;

import com.tf.show.doc.ShowDoc;

public class SlidePartWriter {

    public SlidePartWriter(ShowPackageWriter arg0, PptPartWriter arg1, ShowDoc arg2) {
        throw new UnsupportedOperationException("SlidePartWriter");
    }

    public void writeSlidePart() {
        throw new UnsupportedOperationException("writeSlidePart");
    }
}
