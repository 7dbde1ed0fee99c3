/*
 * Holds an embedded sound record's id and length and copies the record. Both are boxed values that
 * may be null, and the copy refers to the same Integer and Long, which cannot change. The header
 * and data are cloned when present.
 */
package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class ExWavAudioEmbeddedAtom extends MAtom {

    public ExWavAudioEmbeddedAtom(MHeader header) {
        super(header);
    }

    public Integer soundID;
    public Long soundLength;

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        ExWavAudioEmbeddedAtom copy = new ExWavAudioEmbeddedAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        copy.soundID = soundID;
        copy.soundLength = soundLength;
        return copy;
    }
}
