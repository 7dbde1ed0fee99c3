package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class DateTimeMCAtom extends MAtom {

    public DateTimeMCAtom(MHeader header) {
        super(header);
    }

    private int index;
    private int type;
    private int position;

    public int getIndex() {
        return index;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int index) {
        this.position = index;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
