package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class ExWavAudioEmbeddedAtom extends MAtom {

    public ExWavAudioEmbeddedAtom(MHeader header) {
        super(header);
    }

    public Integer soundID;
    public Long soundLength;
}
