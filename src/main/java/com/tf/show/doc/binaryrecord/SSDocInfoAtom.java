package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class SSDocInfoAtom extends MAtom {

    public SSDocInfoAtom(MHeader header) {
        super(header);
    }
}
