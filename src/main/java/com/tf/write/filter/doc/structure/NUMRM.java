package com.tf.write.filter.doc.structure;

import com.tf.write.model.struct.Struct;

/**
 * NumRM of the Word binary format (sprmPNumRM): the list numbering of a paragraph before a
 * tracked change. Layout: fNumRM (1 byte), spare (1), ibstNumRM (2, index of the author in the
 * revision mark authors), dttmNumRM (4, DTTM of the change), rgbxchNums (9), rgnfc (9), spare
 * (2), PNBR (9 x 4) and xst (32 characters); 128 bytes in all.
 */
public final class NUMRM {
    /** The size of the structure in bytes. */
    public static final int SIZE = 128;

    private boolean fNumRM;
    private int ibstNumRM;
    private DTTM dttmNumRM;
    private final int[] rgbxchNums = new int[9];
    private final int[] rgnfc = new int[9];
    private final long[] pnbr = new long[9];
    private String xst;

    public NUMRM() {
    }

    /** Reads the structure from the given offset. */
    public void setData(Struct stream, int start) {
        fNumRM = stream.getUINT8At(start) != 0;
        // Offset 1 is the spare byte. The author index is read as signed.
        ibstNumRM = stream.getINT16At(start + 2);
        dttmNumRM = new DTTM();
        dttmNumRM.setData(stream, start + 4);
        for (int i = 0; i < 9; i++) {
            rgbxchNums[i] = stream.getUINT8At(start + 8 + i);
            // rgnfc starts at 17, straight after the nine rgbxchNums bytes at 8.
            rgnfc[i] = stream.getUINT8At(start + 17 + i);
            // PNBR starts at 28, past two spare bytes at 26. Its 9 x 4 bytes end at 64, where xst
            // starts.
            pnbr[i] = stream.getINT32At(start + 28 + i * 4);
        }
        StringBuilder sb = new StringBuilder();
        // 32 characters of two bytes end at 64 + 64 = 128, the SIZE. The text stops at the first 0
        // character, and whatever follows it is not kept.
        for (int i = 0; i < 32; i++) {
            int c = stream.getUINT16At(start + 64 + i * 2);
            if (c == 0) {
                break;
            }
            sb.append((char) c);
        }
        xst = sb.toString();
    }

    /** Whether the numbering revision information is in use. */
    public boolean isNumRM() {
        return fNumRM;
    }

    /** The index of the author of the change in the revision mark author table. */
    public int get_ibstNumRM() {
        return ibstNumRM;
    }

    /** The date and time of the change. */
    public DTTM get_dttmNumRM() {
        return dttmNumRM;
    }

    /** The character positions of the level numbers in the old number text, per level. */
    public int[] get_rgbxchNums() {
        // These getters return the arrays themselves, so a change made by a caller shows in this
        // object.
        return rgbxchNums;
    }

    /** The number formats of the levels in the old numbering. */
    public int[] get_rgnfc() {
        return rgnfc;
    }

    /** The old numbers of the levels. */
    public long[] get_PNBR() {
        return pnbr;
    }

    /** The old number text. */
    public String get_xst() {
        return xst;
    }

    @Override
    public String toString() {
        return "NUMRM[fNumRM=" + fNumRM + ", ibst=" + ibstNumRM + ", xst=" + xst + "]";
    }
}
