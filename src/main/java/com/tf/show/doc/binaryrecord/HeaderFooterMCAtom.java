package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class HeaderFooterMCAtom extends MAtom {

    public HeaderFooterMCAtom(MHeader header) {
        super(header);
    }
}
