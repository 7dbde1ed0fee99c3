package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class GScalingAtom extends MAtom {

    public GScalingAtom(MHeader header) {
        super(header);
    }

    public Object x1;
    public Object x2;
    public Object y1;
    public Object y2;

    public GScalingAtom() {
        throw new UnsupportedOperationException("GScalingAtom");
    }

    public GScalingAtom clone() {
        throw new UnsupportedOperationException("clone");
    }
}
