package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class TextHeaderAtom extends MAtom {

    public TextHeaderAtom(MHeader header) {
        super(header);
    }

    public int TxType;
}
