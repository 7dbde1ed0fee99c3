package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class NotesAtom extends MAtom {

    public NotesAtom(MHeader header) {
        super(header);
        // a new atom has the fixed length of its body; a read one keeps the length read
        if (header != null && header.getLength() == 0) {
            setRecordLength(8);
        }
    }

    public int slideId;
    public int Flags;
    public int unknown;

    /** Sets the slide id the notes belong to, the notes flags and the reserved word. */
    public void setAttribute(int slideId, int flags, int unknown) {
        this.slideId = slideId;
        this.Flags = flags;
        this.unknown = unknown;
    }

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        // The cloned header goes through the constructor, so a copied header of length 0 also gets
        // 8.
        NotesAtom copy = new NotesAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        copy.slideId = slideId;
        copy.Flags = Flags;
        copy.unknown = unknown;
        return copy;
    }
}
