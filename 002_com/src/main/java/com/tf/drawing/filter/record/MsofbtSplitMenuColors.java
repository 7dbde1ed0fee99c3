/*
 * Record holding four long colour values, for fill, line, shadow and 3D, that clone copies into a
 * new instance along with a cloned header; it has no no-arg constructor.
 */
package com.tf.drawing.filter.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public final class MsofbtSplitMenuColors extends MAtom {

    public long fillColor;
    public long lineColor;
    public long shadowColor;
    public long _3dColor;

    public MsofbtSplitMenuColors(MHeader header) {
        super(header);
    }

    public final Object clone() {
        MsofbtSplitMenuColors ret = new MsofbtSplitMenuColors((MHeader) this.getHeader().clone());
        ret.fillColor = this.fillColor;
        ret.lineColor = this.lineColor;
        ret.shadowColor = this.shadowColor;
        ret._3dColor = this._3dColor;

        return ret;
    }
}
