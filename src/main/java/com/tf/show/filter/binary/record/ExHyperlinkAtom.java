/*
 * Holds a hyperlink record's object id and copies the record. The id is a boxed Integer that may
 * be null. The copy refers to the same Integer, which cannot change, so the two records stay
 * independent.
 */
package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class ExHyperlinkAtom extends MAtom {

    public ExHyperlinkAtom(MHeader header) {
        super(header);
    }

    public Integer ObjectID;

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        ExHyperlinkAtom copy = new ExHyperlinkAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        copy.ObjectID = ObjectID;
        return copy;
    }
}
