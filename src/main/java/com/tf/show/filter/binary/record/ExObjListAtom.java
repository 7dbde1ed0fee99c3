/*
 * Holds an object list record's one integer id and copies the record. It clones the header and
 * data when they are present and carries over the offset and the id.
 */
package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class ExObjListAtom extends MAtom {

    public ExObjListAtom(MHeader header) {
        super(header);
    }

    public int ObjectID;

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        ExObjListAtom copy = new ExObjListAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        copy.ObjectID = ObjectID;
        return copy;
    }
}
