package com.tf.write.filter.doc.structure;

import com.tf.write.model.struct.RoStruct;
import com.tf.write.model.struct.Struct;

/**
 * The header of an Office drawing record (8 bytes): version and instance (one 16-bit field, the
 * version in its low 4 bits), the record type (fbt) and the length of the record body.
 */
public final class MSOFBH {

    private int ver;
    private int inst;
    private int fbt;
    private long cbLength;

    /** Reads the header at <code>offset</code>. */
    public final void setData(Struct source, int offset) {
        int verInst = source.getUINT16At(offset);
        ver = verInst & 0x000F;
        // The instance is the upper 12 bits, so 0x0F3F gives ver 15 and inst 0xF3 (243).
        inst = (verInst & 0xFFF0) >> 4;
        fbt = source.getUINT16At(offset + 2);
        // The length is an unsigned 32-bit value, kept in a long so values above 2^31 - 1 stay
        // positive. It counts the body only, so the next record starts at offset + 8 + cbLength.
        cbLength = source.getUINT32At(offset + 4);
    }

    /** Reads the header at <code>offset</code>. */
    public final void setData(RoStruct source, int offset) {
        int verInst = source.getUINT16At(offset);
        ver = verInst & 0x000F;
        inst = (verInst & 0xFFF0) >> 4;
        fbt = source.getUINT16At(offset + 2);
        cbLength = source.getUINT32At(offset + 4);
    }

    public final int get_ver() {
        return ver;
    }

    public final int get_inst() {
        return inst;
    }

    public final int get_fbt() {
        return fbt;
    }

    public final long get_cbLength() {
        return cbLength;
    }

    public final String toString() {
        return "MSOFBH[ver=" + ver + ", inst=" + inst + ", fbt=0x" + Integer.toHexString(fbt) + ", cbLength=" + cbLength + "]";
    }
}
