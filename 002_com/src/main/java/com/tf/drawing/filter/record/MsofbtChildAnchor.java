/*
 * Anchor record that adds only cloning: the copy gets a cloned header and the four inherited
 * coordinates x1, x2, y1 and y2.
 */
package com.tf.drawing.filter.record;

import com.tf.drawing.filter.MHeader;

public final class MsofbtChildAnchor extends MsofbtAnchor {

    public MsofbtChildAnchor(MHeader header) {
        super(header);
    }
    public MsofbtChildAnchor() {
        super(null);
    }

    public final Object clone() {
        MsofbtChildAnchor ret = new MsofbtChildAnchor((MHeader) this.getHeader().clone());
        ret.x1 = this.x1;
        ret.x2 = this.x2;
        ret.y1 = this.y1;
        ret.y2 = this.y2;
        return ret;
    }
}
