package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

/**
 * An atom holding a slide id and a text index, with an 8-byte body.
 */
public class OEExInfoAtom extends MAtom {

    public OEExInfoAtom(MHeader header) {
        super(header);
        // a new atom has the fixed length of its body; a read one keeps the length read
        if (header != null && header.getLength() == 0) {
            setRecordLength(8);
        }
    }

    public int slideId;
    public int textIndex;
    private Object header;

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        // The copy gets its own header and data; the int fields are copied by value.
        OEExInfoAtom copy = new OEExInfoAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        copy.slideId = slideId;
        copy.textIndex = textIndex;
        copy.header = header;
        return copy;
    }
}
