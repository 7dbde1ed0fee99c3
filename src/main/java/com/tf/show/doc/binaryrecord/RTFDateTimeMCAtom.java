package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class RTFDateTimeMCAtom extends MAtom {

    public RTFDateTimeMCAtom(MHeader header) {
        super(header);
    }
}
