package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

/**
 * A string atom (record type 4026): UTF-16 text such as a tag name.
 */
public class CString extends MAtom {

    /**
     * This is set by the reader and may be null. clone copies the reference, and since strings are
     * immutable the two records cannot affect each other through it.
     */
    public String text;

    public CString(MHeader header) {
        super(header);
    }

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        CString copy = new CString(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        copy.text = text;
        return copy;
    }
}
