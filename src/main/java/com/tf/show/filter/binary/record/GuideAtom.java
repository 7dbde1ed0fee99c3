package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class GuideAtom extends MAtom {

    public GuideAtom(MHeader header) {
        super(header);
    }

    public int type;
    public int position;
}
