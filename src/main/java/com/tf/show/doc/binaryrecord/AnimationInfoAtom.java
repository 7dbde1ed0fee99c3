package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class AnimationInfoAtom extends MAtom {

    public AnimationInfoAtom(MHeader header) {
        super(header);
    }
}
