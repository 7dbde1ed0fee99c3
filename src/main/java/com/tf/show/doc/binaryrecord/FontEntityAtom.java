package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class FontEntityAtom extends MAtom {

    public FontEntityAtom(MHeader header) {
        super(header);
    }

    public Object data;
    private int recordLength;
    public Object fontName;

    public int getRecordLength() {
        return recordLength;
    }
}
