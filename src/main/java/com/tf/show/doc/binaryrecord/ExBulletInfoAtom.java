package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class ExBulletInfoAtom extends MAtom {

    public ExBulletInfoAtom(MHeader header) {
        super(header);
    }



}
