package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class SoundCollAtom extends MAtom {

    public SoundCollAtom(MHeader header) {
        super(header);
    }

    public int refID;
}
