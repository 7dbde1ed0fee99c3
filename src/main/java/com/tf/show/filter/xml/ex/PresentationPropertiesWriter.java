package com.tf.show.filter.xml.ex;

import com.tf.show.doc.ShowDoc;

public class PresentationPropertiesWriter {

    public Object doc;

    public PresentationPropertiesWriter(ShowDoc arg0) {
        throw new UnsupportedOperationException("PresentationPropertiesWriter");
    }
}
