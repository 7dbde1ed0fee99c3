package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class DateTimeMCAtom extends MAtom {

    public DateTimeMCAtom(MHeader header) {
        super(header);
    }
}
