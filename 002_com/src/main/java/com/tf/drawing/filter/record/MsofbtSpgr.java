/*
 * Anchor record whose header constructor forces a record length of 16; clone copies the header and
 * the four inherited coordinates x1, x2, y1 and y2.
 */
package com.tf.drawing.filter.record;

import com.tf.drawing.filter.MHeader;

public final class MsofbtSpgr extends MsofbtAnchor {

    public MsofbtSpgr(MHeader header) {
        super(header);
        this.setRecordLength(16);
    }

    public MsofbtSpgr() {
        super(null);
    }

    public final Object clone() {
        MsofbtSpgr ret = new MsofbtSpgr((MHeader) this.getHeader().clone());

        ret.x1 = this.x1;
        ret.x2 = this.x2;
        ret.y1 = this.y1;
        ret.y2 = this.y2;

        return ret;
    }
}
