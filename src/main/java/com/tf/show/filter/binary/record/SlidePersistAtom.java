package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class SlidePersistAtom extends MAtom {

    public SlidePersistAtom(MHeader header) {
        super(header);
        // a new atom has the fixed length of its body; a read one keeps the length read
        if (header != null && header.getLength() == 0) {
            setRecordLength(20);
        }
    }

    public long psrReference;
    public int slideId;
    public long flags;
    public int numberTexts;
    public long reserved;

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        // The cloned header goes through the constructor, so a copied header of length 0 gets 20.
        SlidePersistAtom copy = new SlidePersistAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        // All five fields are copied, so a field added here must also be copied.
        copy.psrReference = psrReference;
        copy.slideId = slideId;
        copy.flags = flags;
        copy.numberTexts = numberTexts;
        copy.reserved = reserved;
        return copy;
    }
}
