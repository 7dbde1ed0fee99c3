package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class CurrentUserAtom extends MAtom {

    public CurrentUserAtom(MHeader header) {
        super(header);
    }
}
