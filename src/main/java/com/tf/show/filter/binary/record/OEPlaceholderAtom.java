package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class OEPlaceholderAtom extends MAtom {

    public OEPlaceholderAtom(MHeader header) {
        super(header);
    }

    public long placementID;
    public int placeholderID;
    public int size;
    public int unknown;
}
