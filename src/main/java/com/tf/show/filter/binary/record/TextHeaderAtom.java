/*
 * A record atom carrying one integer, TxType; clone builds a new atom over a cloned header,
 * copying data and offset, then TxType.
 */
package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class TextHeaderAtom extends MAtom {

    public TextHeaderAtom(MHeader header) {
        super(header);
    }

    public int TxType;

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        // With no header, the copy is built with null as well.
        TextHeaderAtom copy = new TextHeaderAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        copy.TxType = TxType;
        return copy;
    }
}
