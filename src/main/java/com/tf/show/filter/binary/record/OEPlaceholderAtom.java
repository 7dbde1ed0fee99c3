package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class OEPlaceholderAtom extends MAtom {

    public OEPlaceholderAtom(MHeader header) {
        super(header);
        // a new atom has the fixed length of its body; a read one keeps the length read
        if (header != null && header.getLength() == 0) {
            setRecordLength(8);
        }
    }

    public long placementID;
    public int placeholderID;
    public int size;
    public int unknown;

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        // The cloned header goes through the constructor, so its length rule applies to the copy
        // too.
        OEPlaceholderAtom copy = new OEPlaceholderAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        copy.placementID = placementID;
        copy.placeholderID = placeholderID;
        copy.size = size;
        copy.unknown = unknown;
        return copy;
    }
}
