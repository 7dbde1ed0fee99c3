/*
 * A record atom holding text as a char array; clone builds an independent atom with a cloned
 * header, data and text.
 */
package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class TextBytesAtom extends MAtom {

    public TextBytesAtom(MHeader header) {
        super(header);
    }

    public char[] textBytes;

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        TextBytesAtom copy = new TextBytesAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        // A fresh array, so edits to the copy's text never reach the original; a null array stays
        // null.
        copy.textBytes = textBytes == null ? null : textBytes.clone();
        return copy;
    }
}
