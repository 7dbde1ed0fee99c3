package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class ExObjRefAtom extends MAtom {

    public ExObjRefAtom(MHeader header) {
        super(header);
    }

    public int index;

    public Object clone() {
        throw new UnsupportedOperationException("clone");
    }
}
