package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class HeaderMCAtom extends MAtom {

    public HeaderMCAtom(MHeader header) {
        super(header);
    }

    private int position;

    public void setPosition(int index) {
        this.position = index;
    }

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        HeaderMCAtom copy = new HeaderMCAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        copy.position = position;
        return copy;
    }
}
