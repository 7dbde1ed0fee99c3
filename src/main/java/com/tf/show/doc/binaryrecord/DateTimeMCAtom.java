package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class DateTimeMCAtom extends MAtom {

    public DateTimeMCAtom(MHeader header) {
        super(header);
    }

    private int index;
    private Object type;
    private Object position;

    public int getIndex() {
        return index;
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

    public void setIndex(int index) {
        this.index = index;
    }
}
