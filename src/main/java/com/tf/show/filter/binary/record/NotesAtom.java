package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class NotesAtom extends MAtom {

    public NotesAtom(MHeader header) {
        super(header);
    }

    public int slideId;
    public int Flags;
    public int unknown;

    public void setAttribute(int index, short value, short value2) {
        throw new UnsupportedOperationException("setAttribute");
    }
}
