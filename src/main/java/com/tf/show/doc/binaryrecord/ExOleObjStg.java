package com.tf.show.doc.binaryrecord;

import com.seltatec.io.PartialRoBinary;
import com.tf.drawing.filter.MHeader;

public class ExOleObjStg {

    private int recordLength;
    public Object objStgDataRef;
    private Object id;
    private Object oleBinary;

    public ExOleObjStg(MHeader arg0) {
        throw new UnsupportedOperationException("ExOleObjStg");
    }

    public int getRecordLength() {
        return recordLength;
    }

    public void setAttribute(int index, PartialRoBinary partialRoBinary) {
        throw new UnsupportedOperationException("setAttribute");
    }

    public Object getId() {
        return id;
    }

    public Object getOleBinary() {
        return oleBinary;
    }
}
