package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class SlideViewInfoAtom extends MAtom {

    public SlideViewInfoAtom(MHeader header) {
        super(header);
        // a new atom has the fixed length of its body; a read one keeps the length read
        if (header != null && header.getLength() == 0) {
            setRecordLength(3);
        }
    }

    public int showGuides;
    public int snapToGrid;
    public int snapToShape;

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        // The cloned header goes through the constructor, so its length rule applies to the copy.
        SlideViewInfoAtom copy = new SlideViewInfoAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        copy.showGuides = showGuides;
        copy.snapToGrid = snapToGrid;
        copy.snapToShape = snapToShape;
        return copy;
    }
}
