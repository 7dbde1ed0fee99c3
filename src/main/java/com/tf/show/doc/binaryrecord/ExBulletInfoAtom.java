/*
 * A record atom with no fields of its own, so its clone carries only a cloned header, its own copy
 * of the data array and the same offset.
 */
package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class ExBulletInfoAtom extends MAtom {

    public ExBulletInfoAtom(MHeader header) {
        super(header);
    }

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        ExBulletInfoAtom copy = new ExBulletInfoAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        return copy;
    }
}
