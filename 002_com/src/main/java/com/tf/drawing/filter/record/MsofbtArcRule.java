/*
 * An atom holding ruid and spid; the no-argument form builds its own header of type 61460 with
 * length 8.
 */
package com.tf.drawing.filter.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public final class MsofbtArcRule extends MAtom {
    public long ruid;
    public long spid;

    public MsofbtArcRule(MHeader header) {
        super(header);

    }

    public MsofbtArcRule() {
        super(new MHeader(0, 61460, 8L));

    }
}
