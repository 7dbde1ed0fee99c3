package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class OEExInfoAtom extends MAtom {

    public OEExInfoAtom(MHeader header) {
        super(header);
    }

    public int slideId;
    public int textIndex;
    private Object header;

}
