/*
 * Holds the field tables read from a table stream: for each kind of text, an array of 32-bit
 * positions and a vector of FLD entries. The static setData fills one such pair.
 */
package com.tf.write.filter.doc;

import com.tf.write.filter.doc.structure.FLD;
import com.tf.write.model.struct.Struct;

import java.util.Vector;

public final class FieldDocument {

    public FieldDocument(WordDoc worddoc) {
        this.__worddoc = worddoc;
    }

    /**
     * Reads fldLen+1 positions, then fldLen 2-byte FLD entries right after them. For example,
     * fldLen 3 reads 4 positions over 16 bytes, then FLDs at cb+16, cb+18 and cb+20. ppFLD_FC
     * needs at least fldLen+1 slots.
     */
    static void setData(Struct table, int cb, int fldLen, int[] ppFLD_FC, Vector ppFLD) {
        for (int i = 0; i < fldLen + 1; ++i) {
            ppFLD_FC[i] = (int)table.getUINT32At(cb + (i * 4));
        }
        cb += ((fldLen + 1) * 4);
        for (int i = 0; i < fldLen; ++i) {
            FLD fld = new FLD();
            fld.setData(table, cb);
            ppFLD.add(fld);
            cb += 2;
        }
    }

    int[] m_pFLDHdr_FC, m_pFLDHdrTxbx_FC, m_pFLDTxbx_FC;
    int[] m_pFLDAtn_FC, m_pFLD_FC, m_pFLDEdn_FC, m_pFLDFtn_FC;
    int[] m_pFLDMcr_FC;

    Vector m_pFLDHdr, m_pFLDHdrTxbx, m_pFLDTxbx;
    Vector m_pFLDAtn, m_pFLD, m_pFLDEdn, m_pFLDFtn;
    Vector m_pFLDMcr;

    WordDoc __worddoc;
}
