package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class ExHyperlinkFlags extends MAtom {

    public ExHyperlinkFlags(MHeader header) {
        super(header);
    }

    public long flags;
}
