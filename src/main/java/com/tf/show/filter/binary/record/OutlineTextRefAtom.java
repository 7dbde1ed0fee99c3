package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class OutlineTextRefAtom extends MAtom {

    public OutlineTextRefAtom(MHeader header) {
        super(header);
    }

    public int index;
}
