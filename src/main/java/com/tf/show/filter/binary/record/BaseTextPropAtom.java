/*
 * Holds a text property record and copies it. The copy gets a cloned header and cloned data, each
 * only when present, plus the same offset and the same record length.
 */
package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class BaseTextPropAtom extends MAtom {

    public BaseTextPropAtom(MHeader header) {
        super(header);
    }

    private int recordLength;

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        BaseTextPropAtom copy = new BaseTextPropAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        copy.recordLength = recordLength;
        return copy;
    }
}
