package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class BaseTextPropAtom extends MAtom {

    public BaseTextPropAtom(MHeader header) {
        super(header);
    }

    public Object data;
    private int recordLength;
    private Object data;

    public void setRecordLength(int index) {
        this.recordLength = index;
    }

    public Object getData() {
        return data;
    }

    public int getRecordLength() {
        return recordLength;
    }
}
