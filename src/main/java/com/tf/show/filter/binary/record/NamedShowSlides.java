package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

/**
 * The slides of a custom show (record type 1042): their slide ids in show order.
 */
public class NamedShowSlides extends MAtom {

    /**
     * Slide ids in show order. Null means none were read.
     */
    public Integer[] slideIDs;

    public NamedShowSlides(MHeader header) {
        super(header);
    }

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        NamedShowSlides copy = new NamedShowSlides(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        // The array is cloned so edits to the copy's list leave the original's alone. The Integer
        // elements are immutable.
        copy.slideIDs = slideIDs == null ? null : slideIDs.clone();
        return copy;
    }
}
