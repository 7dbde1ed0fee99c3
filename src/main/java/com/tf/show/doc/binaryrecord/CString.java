package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MHeader;

public class CString {

    private int recordLength;
    public String text;
    private Object header;

    public CString(MHeader arg0) {
        throw new UnsupportedOperationException("CString");
    }

    public int getRecordLength() {
        return recordLength;
    }

    public Object getHeader() {
        return header;
    }

    public void setRecordLength(int index) {
        this.recordLength = index;
    }
}
