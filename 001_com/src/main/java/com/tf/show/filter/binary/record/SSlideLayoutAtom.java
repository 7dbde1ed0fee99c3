/*
 * Layout atom holding a geometry value and placeholder ids, whose clone copies the header and all
 * of those values.
 */
package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public final class SSlideLayoutAtom extends MAtom {

    public int Geom;
    public short[] PlaceHolderId;

    public SSlideLayoutAtom(MHeader _header) {
        super(_header);
    }

    @Override
    public final Object clone() {
        SSlideLayoutAtom layoutAtom = new SSlideLayoutAtom((MHeader) this.getHeader().clone());
        layoutAtom.Geom = this.Geom;
        // The clone always gets exactly eight ids copied from the source, so the source array must
        // hold at least eight.
        layoutAtom.PlaceHolderId = new short[8];
        for (int i = 0; i < 8; i++) {
            layoutAtom.PlaceHolderId[i] = this.PlaceHolderId[i];
        }
        return layoutAtom;
    }

}
