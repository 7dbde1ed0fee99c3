package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class ExHyperlinkAtom extends MAtom {

    public ExHyperlinkAtom(MHeader header) {
        super(header);
    }

    public Integer ObjectID;
}
