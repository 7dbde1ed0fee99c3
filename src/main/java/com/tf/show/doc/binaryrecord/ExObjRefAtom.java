package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class ExObjRefAtom extends MAtom {

    public ExObjRefAtom(MHeader header) {
        super(header);
    }

    public int index;

    /** The clone has a clone of the header and the same object index. */
    public Object clone() {
        // Unlike most atoms here, neither data nor offset is copied. The copy carries only the
        // cloned header and the index.
        ExObjRefAtom atom = new ExObjRefAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        atom.index = index;
        return atom;
    }
}
