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
}
