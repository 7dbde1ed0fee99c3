/*
 * An atom holding spid and ruid; the no-argument form builds its own header of type 61463 with an
 * 8-byte length.
 */
package com.tf.drawing.filter.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public final class MsofbtCalloutRule extends MAtom {
    public long spid;
    public long ruid;

    public MsofbtCalloutRule(MHeader header) {
        super(header);

    }

    public MsofbtCalloutRule() {
        super(new MHeader(0, 61463, 8L));

    }
}
