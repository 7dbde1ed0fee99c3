package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class ExEmbedAtom extends MAtom {

    public ExEmbedAtom(MHeader header) {
        super(header);
    }

    public Object followColorScheme;
    public Object cantLockServerB;
    public Object noSizeToServerB;
    public Object isTable;
    public Object unknown;
}
