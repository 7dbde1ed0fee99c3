package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class SlideViewInfoAtom extends MAtom {

    public SlideViewInfoAtom(MHeader header) {
        super(header);
    }

    public Object showGuides;
    public Object snapToGrid;
    public Object snapToShape;
}
