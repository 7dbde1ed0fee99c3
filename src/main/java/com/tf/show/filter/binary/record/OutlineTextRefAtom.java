package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class OutlineTextRefAtom extends MAtom {

    public OutlineTextRefAtom(MHeader header) {
        super(header);
    }

    public int index;

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        OutlineTextRefAtom copy = new OutlineTextRefAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        copy.index = index;
        return copy;
    }
}
