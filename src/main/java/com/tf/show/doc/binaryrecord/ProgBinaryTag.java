package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MHeader;

public class ProgBinaryTag {

    private BinaryTagData binaryTagData;
    private int pPTVersion;
    private Object recordLength;

    public ProgBinaryTag(MHeader arg0) {
        throw new UnsupportedOperationException("ProgBinaryTag");
    }

    public BinaryTagData getBinaryTagData() {
        return binaryTagData;
    }

    public int getPPTVersion() {
        return pPTVersion;
    }

    public void addChild(CString cString) {
        throw new UnsupportedOperationException("addChild");
    }

    public Object getRecordLength() {
        return recordLength;
    }

    public void setRecordLength(int index) {
        this.recordLength = index;
    }
}
