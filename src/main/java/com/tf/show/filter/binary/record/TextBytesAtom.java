package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class TextBytesAtom extends MAtom {

    public TextBytesAtom(MHeader header) {
        super(header);
    }

    public char[] textBytes;

}
