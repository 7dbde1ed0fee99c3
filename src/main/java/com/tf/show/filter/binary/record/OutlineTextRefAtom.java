package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class OutlineTextRefAtom extends MAtom {

    public OutlineTextRefAtom(MHeader header) {
        super(header);
        // a new atom has the fixed length of its body; a read one keeps the length read
        if (header != null && header.getLength() == 0) {
            setRecordLength(4);
        }
    }

    public int index;

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        // The cloned header goes through the constructor, so a copied header of length 0 gets 4.
        OutlineTextRefAtom copy = new OutlineTextRefAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        copy.index = index;
        return copy;
    }
}
