package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class GenericDateMCAtom extends MAtom {

    public GenericDateMCAtom(MHeader header) {
        super(header);
    }

    private int position;

    public void setPosition(int index) {
        this.position = index;
    }
}
