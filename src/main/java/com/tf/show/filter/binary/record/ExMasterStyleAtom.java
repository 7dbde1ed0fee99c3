package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class ExMasterStyleAtom extends MAtom {

    public ExMasterStyleAtom(MHeader header) {
        super(header);
    }


}
