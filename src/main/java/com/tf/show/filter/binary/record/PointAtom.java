package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class PointAtom extends MAtom {

    public PointAtom(MHeader header) {
        super(header);
    }
}
