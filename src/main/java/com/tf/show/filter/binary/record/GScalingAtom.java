package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class GScalingAtom extends MAtom {

    public GScalingAtom(MHeader header) {
        super(header);
    }
}
