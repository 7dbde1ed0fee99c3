package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class TextCharsAtom extends MAtom {

    public TextCharsAtom(MHeader header) {
        super(header);
    }

    public char[] textChars;
    private int recordLength;

}
