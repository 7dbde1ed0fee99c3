package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class InteractiveInfoAtom extends MAtom {

    public InteractiveInfoAtom(MHeader header) {
        super(header);
    }
}
