/*
 * Shape record holding a shape id and a flag word, grfPersistent; the shape type is the record
 * instance, and each flag query tests bits of that word.
 */
package com.tf.drawing.filter.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public final class MsofbtSp extends MAtom {

    public long spid;
    public long grfPersistent;

    public MsofbtSp(MHeader header) {
        super(header);
        // The record length is forced to 8 whatever the header says.
        this.setRecordLength(8);
    }

    public MsofbtSp() {
        super(new MHeader((short) 0, 61450, 8));
    }

    public final long getSPID() {
        return spid;
    }

    public final int getShapeType() {
        return this.getRecordInstance();
    }

    public final boolean isGroup() {
        return (grfPersistent & 0x01) == 1;
    }

    public final boolean isOleShape() {
        return compare(0x00000010);
    }

    public final boolean isFlipH() {
        return compare(0x00000040);
    }

    public final boolean isFlipV() {
        return compare(0x00000080);
    }

    public final boolean isHaveSpt() {
        return compare(0x00000800);
    }

    public final boolean isShape() {
        // True when any of the four bits is set, unlike compare, which needs every bit of its
        // mask.
        return compare(0x00000800) | compare(0x00000020) | compare(0x00000010) | compare(0x00000200);
    }

    private boolean compare(int BITMASK) {
        return ((grfPersistent & BITMASK) == BITMASK);
    }

    public final void setFlipV(boolean isFlipV) {
        if (isFlipV) {
            grfPersistent |= 0x00000080;
        } else {
            // Clears only bit 0x80 and keeps the rest of grfPersistent, so isFlipV reads back what
            // was set here.
            grfPersistent &= ~0x00000080L;
        }
    }

    public final Object clone() {
        MsofbtSp ret = new MsofbtSp((MHeader) this.getHeader().clone());

        ret.spid = this.spid;
        ret.grfPersistent = this.grfPersistent;

        return ret;
    }
}
