package com.tf.write.filter.doc.structure;

import com.tf.write.model.struct.Struct;

/**
 * One entry (4 bytes) of the table that links list definitions and styles: the style (istd, low
 * 12 bits), whether the style is the one the list is linked to (bit 15), and the index of the
 * list definition.
 */
public class ListStyleLink {

    public void setData(Struct struct, int pos) {
        int value = struct.getUINT16At(pos);
        // Bits 12 to 14 are dropped. For example, 0x8005 gives istd 5 with the link bit set.
        _istd = value & 0x0fff;
        _fStyleLink = (value & 0x8000) != 0;
        // The list definition index is the second 16-bit word, read unsigned.
        _listDefId = struct.getUINT16At(pos + 2);
    }

    public int get_istd() {
        return _istd;
    }

    /** The style is linked to the list (as opposed to a list style that defines it). */
    public boolean isStyleLink() {
        return _fStyleLink;
    }

    public int get_listDefId() {
        return _listDefId;
    }

    private int _istd;
    private boolean _fStyleLink;
    private int _listDefId;
}
