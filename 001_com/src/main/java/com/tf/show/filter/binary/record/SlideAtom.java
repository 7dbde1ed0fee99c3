/*
 * Slide atom holding a geometry value, eight placeholder ids, master and notes ids, and a flag
 * word whose low three bits are read as master-use switches.
 */
package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;
import com.tf.show.filter.binary.util.FilterUtilities;

public final class SlideAtom extends MAtom {

    public int Geom;
    public short[] PlaceHolderId = new short[8];
    public int masterId;
    public int notesId;
    public int Flags;

    public SlideAtom(MHeader _header) {
        super(_header);
        // Each instance has its header's verInstance set to 2, whatever the passed header held.
        this.getHeader().setVerInstance(2);
    }

    /**
     * Reads bit 1 of Flags; for example, Flags 0b110 gives true here and for the background, but
     * false for objects.
     */
    public final boolean useMasterScheme() {
        return (Flags & (1 << 1)) == 0 ? false : true;
    }

    public final boolean useMasterBackground() {
        return (Flags & (1 << 2)) == 0 ? false : true;
    }

    public final boolean useMasterObject() {
        return (Flags & (1 << 0)) == 0 ? false : true;
    }

    @Override
    public final Object clone() {
        // When there is no header, the clone starts from a fresh record of type 1007 made by
        // FilterUtilities.
        SlideAtom clone = this.getHeader() != null ? new SlideAtom((MHeader) this.getHeader().clone()) : (SlideAtom) FilterUtilities.createRecord(1007);
        clone.Geom = this.Geom;
        clone.PlaceHolderId = new short[8];
        for (int i = 0; i < 8; i++) {
            clone.PlaceHolderId[i] = this.PlaceHolderId[i];
    }
        clone.masterId = this.masterId;
        clone.notesId = this.notesId;
        clone.Flags = this.Flags;
        return clone;
    }

}
