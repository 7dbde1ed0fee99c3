/*
 * A record atom with one integer, refID, besides what MAtom holds; clone rebuilds it field by
 * field rather than calling Object.clone.
 */
package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class SoundCollAtom extends MAtom {

    public SoundCollAtom(MHeader header) {
        super(header);
    }

    public int refID;

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        // A missing header stays missing, so the copy is built with null.
        SoundCollAtom copy = new SoundCollAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        copy.refID = refID;
        return copy;
    }
}
