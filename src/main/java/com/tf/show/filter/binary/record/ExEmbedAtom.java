/*
 * Holds an embedded object record's five integer fields and copies the record. The header and the
 * data are each cloned only when present, and the offset is carried over. The five integers are
 * copied by value, so changing the copy's fields leaves the source unchanged.
 */
package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class ExEmbedAtom extends MAtom {

    public ExEmbedAtom(MHeader header) {
        super(header);
    }

    public int followColorScheme;
    public int cantLockServerB;
    public int noSizeToServerB;
    public int isTable;
    public int unknown;

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        ExEmbedAtom copy = new ExEmbedAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        copy.followColorScheme = followColorScheme;
        copy.cantLockServerB = cantLockServerB;
        copy.noSizeToServerB = noSizeToServerB;
        copy.isTable = isTable;
        copy.unknown = unknown;
        return copy;
    }
}
