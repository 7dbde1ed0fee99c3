/*
 * Holds a media record's object id as a long and two integer fields, and copies the record. The
 * header and data are cloned only when present, and the offset and all three numbers are copied by
 * value.
 */
package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class ExMediaAtom extends MAtom {

    public ExMediaAtom(MHeader header) {
        super(header);
    }

    public long exObjId;
    public int flags;
    public int unknown;

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        ExMediaAtom copy = new ExMediaAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        copy.exObjId = exObjId;
        copy.flags = flags;
        copy.unknown = unknown;
        return copy;
    }
}
