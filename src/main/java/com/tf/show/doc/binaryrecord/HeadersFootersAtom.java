package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class HeadersFootersAtom extends MAtom {

    public HeadersFootersAtom(MHeader header) {
        super(header);
    }
}
