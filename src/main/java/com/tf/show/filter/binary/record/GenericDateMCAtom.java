package com.tf.show.filter.binary.record;

import com.tf.show.doc.binaryrecord.HeaderFooterMCAtom;
import com.tf.drawing.filter.MHeader;

/** The field of type 4088: its position in the text. */
public class GenericDateMCAtom extends HeaderFooterMCAtom {

    public GenericDateMCAtom(MHeader header) {
        super(header);
    }

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        // The header is cloned, or stays null, so the copy never shares it with the original.
        GenericDateMCAtom copy = new GenericDateMCAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        // The position is held in HeaderFooterMCAtom, so it is copied through its accessors.
        copy.setPosition(getPosition());
        return copy;
    }
}
