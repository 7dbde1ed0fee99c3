package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class BaseTextPropAtom extends MAtom {

    public BaseTextPropAtom(MHeader header) {
        super(header);
    }

    private int recordLength;


}
