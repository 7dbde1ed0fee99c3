/*
 * Copies a record that keeps no fields of its own. The copy has a clone of the header and of the
 * data, each only when present, and the same offset.
 */
package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class ExMasterStyleAtom extends MAtom {

    public ExMasterStyleAtom(MHeader header) {
        super(header);
    }

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        ExMasterStyleAtom copy = new ExMasterStyleAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        return copy;
    }
}
