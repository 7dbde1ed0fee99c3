package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class RatioAtom extends MAtom {

    public RatioAtom(MHeader header) {
        super(header);
    }

    public Object numer;
    public Object denom;

    public RatioAtom() {
        throw new UnsupportedOperationException("RatioAtom");
    }
}
