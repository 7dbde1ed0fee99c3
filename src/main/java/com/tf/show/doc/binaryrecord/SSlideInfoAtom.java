package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class SSlideInfoAtom extends MAtom {

    public SSlideInfoAtom(MHeader header) {
        super(header);
    }
}
