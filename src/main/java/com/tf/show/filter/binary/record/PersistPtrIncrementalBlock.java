package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MHeader;

public class PersistPtrIncrementalBlock {

    public Object data;
    private int recordLength;

    public PersistPtrIncrementalBlock(MHeader arg0) {
        throw new UnsupportedOperationException("PersistPtrIncrementalBlock");
    }

    public int getRecordLength() {
        return recordLength;
    }
}
