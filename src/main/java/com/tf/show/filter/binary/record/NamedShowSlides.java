package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MHeader;

public class NamedShowSlides {

    public Integer[] slideIDs;
    private int recordLength;

    public NamedShowSlides(MHeader arg0) {
        throw new UnsupportedOperationException("NamedShowSlides");
    }

    public void setRecordLength(int index) {
        this.recordLength = index;
    }
}
