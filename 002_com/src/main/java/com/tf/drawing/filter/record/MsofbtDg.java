/*
 * Record holding two long counters, csp and spidCur; clone copies both with a cloned header, and
 * the no-arg constructor passes a null header.
 */
package com.tf.drawing.filter.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public final class MsofbtDg extends MAtom {

    public long csp;
    public long spidCur;

    public MsofbtDg(MHeader header) {
        super(header);
    }

    public MsofbtDg() {
        super(null);
    }

    public final Object clone() {
        MsofbtDg ret = new MsofbtDg((MHeader) this.getHeader().clone());
        ret.csp = this.csp;
        ret.spidCur = this.spidCur;
        return ret;
    }
}
