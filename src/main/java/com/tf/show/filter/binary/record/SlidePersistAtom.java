package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class SlidePersistAtom extends MAtom {

    public SlidePersistAtom(MHeader header) {
        super(header);
    }

    public long psrReference;
    public int slideId;
    public long flags;
    public int numberTexts;
    public long reserved;
}
