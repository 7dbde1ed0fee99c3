package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class ExObjListAtom extends MAtom {

    public ExObjListAtom(MHeader header) {
        super(header);
    }

    public int ObjectID;
}
