/*
 * A record atom holding text as a char array plus a private recordLength; clone copies both into a
 * new atom over a cloned header and data.
 */
package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class TextCharsAtom extends MAtom {

    public TextCharsAtom(MHeader header) {
        super(header);
    }

    public char[] textChars;
    private int recordLength;

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        TextCharsAtom copy = new TextCharsAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        // The array is cloned so copy and original never share text; a null array stays null.
        copy.textChars = textChars == null ? null : textChars.clone();
        copy.recordLength = recordLength;
        return copy;
    }
}
