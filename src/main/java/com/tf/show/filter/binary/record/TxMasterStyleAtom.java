package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class TxMasterStyleAtom extends MAtom {

    public TxMasterStyleAtom(MHeader header) {
        super(header);
    }


}
