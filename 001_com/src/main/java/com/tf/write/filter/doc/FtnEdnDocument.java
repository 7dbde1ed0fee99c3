/*
 * Holds footnote and endnote tables read from a table stream: reference positions with one 16-bit
 * value per reference, and text positions. It also carries cursor fields (_iFtn, _iEdn,
 * _startText, _endText, _suppressRef) for code that walks the notes.
 */
package com.tf.write.filter.doc;

import com.tf.write.model.struct.Struct;

public final class FtnEdnDocument {

    public FtnEdnDocument(WordDoc worddoc) {
        this.__worddoc = worddoc;
    }

    /**
     * Stores ftnLen+1 32-bit positions, then ftnLen signed 16-bit values just after them. For
     * example, ftnLen 2 reads positions at cb, cb+4 and cb+8, and values at cb+12 and cb+14.
     */
    public final void setDataFtnRef(Struct table, int cb, int ftnLen) {
        this.m_pFtnRef_FC = new int[ftnLen + 1];
        for (int i = 0; i < ftnLen + 1; ++i) {
            this.m_pFtnRef_FC[i] = (int)table.getUINT32At(cb + (i * 4));
        }
        cb += ((ftnLen + 1) * 4);
        this.m_pFtnFRD = new int[ftnLen];
        for (int i = 0; i < this.m_pFtnFRD.length; ++i) {
            this.m_pFtnFRD[i] = table.getINT16At(cb);
            cb += 2;
        }
    }

    /**
     * Allocates ftnLen+1 slots but fills only the first ftnLen, so the last slot stays 0.
     */
    public final void setDataFtnTxt(Struct table, int cb, int ftnLen) {
        this.m_pFtnTxt_FC = new int[ftnLen + 1];
        for (int i = 0; i < ftnLen; ++i) {
            this.m_pFtnTxt_FC[i] = (int)table.getUINT32At(cb + (i * 4));
        }
    }

    /**
     * Uses the same layout as setDataFtnRef, applied to endnote references.
     */
    public final void setDataEdnRef(Struct table, int cb, int ednLen) {
        this.m_pEdnRef_FC= new int[ednLen + 1];
        for (int i = 0; i < ednLen + 1; ++i) {
            this.m_pEdnRef_FC[i] = (int)table.getUINT32At(cb + (i * 4));

        }
        cb += ((ednLen + 1) * 4);
        this.m_pEdnFRD = new int[ednLen];
        for (int i = 0; i < this.m_pEdnFRD.length; ++i) {
            this.m_pEdnFRD[i] = table.getINT16At(cb);
            cb += 2;
        }
    }

    /**
     * Reads ednLen 32-bit positions, one per array slot; unlike the footnote text table, there is
     * no extra slot.
     */
    public final void setDataEdnTxt(Struct table, int cb, int ednLen) {
        this.m_pEdnTxt_FC = new int[ednLen];
        for (int i = 0; i < this.m_pEdnTxt_FC.length; ++i) {
            this.m_pEdnTxt_FC[i] = (int)table.getUINT32At(cb + (i * 4));
        }
    }

    int[] m_pFtnFRD, m_pFtnRef_FC, m_pEdnFRD, m_pEdnRef_FC;
    int[] m_pFtnTxt_FC, m_pEdnTxt_FC;

    public int _iFtn = 0;
    public int _iEdn = 0;
    public TextOfOffset _startText = null;
    public TextOfOffset _endText = null;
    public boolean _suppressRef = false;

    WordDoc __worddoc;
}
