/*
 * Holds an OLE object record's fields and copies the record. A null header or null data stays null
 * in the copy; otherwise each is cloned. The long, the ints and the short are all copied by value,
 * so the copy's fields can be changed without touching the source.
 */
package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class ExOleObjAtom extends MAtom {

    public ExOleObjAtom(MHeader header) {
        super(header);
    }

    public long drawAspect;
    public int type;
    public int objID;
    public int subType;
    public int objStgDataRef;
    public short isBlank;
    public int unknown;

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        ExOleObjAtom copy = new ExOleObjAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        copy.drawAspect = drawAspect;
        copy.type = type;
        copy.objID = objID;
        copy.subType = subType;
        copy.objStgDataRef = objStgDataRef;
        copy.isBlank = isBlank;
        copy.unknown = unknown;
        return copy;
    }
}
