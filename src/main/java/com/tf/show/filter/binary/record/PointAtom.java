package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class PointAtom extends MAtom {

    public PointAtom(MHeader header) {
        super(header);
    }

    public Object x;
    public Object y;

    public PointAtom() {
        throw new UnsupportedOperationException("PointAtom");
    }

    public PointAtom clone() {
        throw new UnsupportedOperationException("clone");
    }
}
