package com.tf.show.doc.binaryrecord;

import java.io.OutputStream;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class HeadersFootersAtom extends MAtom {

    public HeadersFootersAtom(MHeader header) {
        super(header);
    }

    private int dateFormatID;

    public Object isVisibleItem(int index) {
        throw new UnsupportedOperationException("isVisibleItem");
    }

    public void setAttribute(short value, short value2) {
        throw new UnsupportedOperationException("setAttribute");
    }

    public void writeAtom(OutputStream outputStream) {
        throw new UnsupportedOperationException("writeAtom");
    }

    public void setVisibleItem(int index, boolean flag) {
        throw new UnsupportedOperationException("setVisibleItem");
    }

    public void setDateFormatID(int index) {
        this.dateFormatID = index;
    }
}
