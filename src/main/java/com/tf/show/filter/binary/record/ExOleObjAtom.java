package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class ExOleObjAtom extends MAtom {

    public ExOleObjAtom(MHeader header) {
        super(header);
    }

    public Object drawAspect;
    public Object type;
    public int objID;
    public int subType;
    public int objStgDataRef;
    public Object isBlank;
    public Object unknown;
}
