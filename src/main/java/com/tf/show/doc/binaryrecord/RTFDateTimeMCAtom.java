package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class RTFDateTimeMCAtom extends MAtom {

    public RTFDateTimeMCAtom(MHeader header) {
        super(header);
    }

    private String format;
    private Object type;
    private Object position;

    public String getFormat() {
        return format;
    }

    public Object getType() {
        return type;
    }

    public Object getPosition() {
        return position;
    }

    public void setPosition(int index) {
        this.position = index;
    }

    public void setFormat(String text) {
        this.format = text;
    }
}
