package com.tf.show.doc.binaryrecord;

import java.io.OutputStream;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class HeaderFooterMCAtom extends MAtom {

    public HeaderFooterMCAtom(MHeader header) {
        super(header);
    }

    private Object type;
    private Object position;

    public Object getType() {
        return type;
    }

    public Object getPosition() {
        return position;
    }

    public void writeAtom(OutputStream outputStream) {
        throw new UnsupportedOperationException("writeAtom");
    }

    public void setPosition(int index) {
        this.position = index;
    }
}
