/*
 * Holds a hyperlink record's flags as one long and copies the record. The header and data are
 * cloned when present, and the offset and the flags are copied by value.
 */
package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class ExHyperlinkFlags extends MAtom {

    public ExHyperlinkFlags(MHeader header) {
        super(header);
    }

    public long flags;

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        ExHyperlinkFlags copy = new ExHyperlinkFlags(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        copy.flags = flags;
        return copy;
    }
}
