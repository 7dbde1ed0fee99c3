package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class SlidePersistAtom extends MAtom {

    public SlidePersistAtom(MHeader header) {
        super(header);
    }

    public Object psrReference;
    public Object slideId;
    public Object flags;
    public Object numberTexts;
    public Object reserved;
}
