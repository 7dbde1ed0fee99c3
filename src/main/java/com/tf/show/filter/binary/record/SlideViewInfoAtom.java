package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class SlideViewInfoAtom extends MAtom {

    public SlideViewInfoAtom(MHeader header) {
        super(header);
    }

    public int showGuides;
    public int snapToGrid;
    public int snapToShape;
}
