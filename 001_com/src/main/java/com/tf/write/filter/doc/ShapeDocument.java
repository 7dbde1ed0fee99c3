/*
 * Reads the shape-anchor tables of a Word binary document, one for the main text and one for
 * headers, each laid out as count+1 32-bit positions followed by count 26-byte FSPA records, and
 * keeps positions and records in parallel fields. getValidFSPA then finds an FSPA by shape id,
 * trying the given index in both lists before scanning them.
 */
package com.tf.write.filter.doc;

import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.structure.FSPA;
import com.tf.write.model.struct.Struct;

import java.util.Vector;

/**
 * 그림 속성들 클래스
 */
public final class ShapeDocument {
    /** FSAP 구조체 Vector */
    // File Shape Address
    public Vector m_pFSPAs = null;

    /** FSAP 구조체 Vector의 ref FC */
    public long[] m_pSpaMom_FC = null;

    /** Header FSAP 구조체 Vector */
    // File Shape Address
    public Vector m_pHdrFSPAs = null;

    /** Header FSAP 구조체 Vector의 ref FC */
    public long[] m_pSpaHdr_FC = null;

    public int _iSpa = 0;
    public int _iSpaHdr = 0;

    public WordDoc __worddoc;

    public ShapeDocument(WordDoc worddoc) {
        __worddoc = worddoc;
    }

    /**
     *  SPA 정보를 읽어온다.
     *   SPA 레퍼런스와 실제 SPA 정보
     */
    public final void setData(Struct stTableStruct, int ichPlcfSpa, int nSPACount) {
        int nSPXCount = nSPACount;
        checkPlexEnd(stTableStruct, ichPlcfSpa, nSPXCount, 26);
        m_pSpaMom_FC = new long[nSPXCount + 1];
        // The loop reads one more position than there are records, so afterwards ichPlcfSpa points
        // at the first FSPA.
        for (int i = 0; i < nSPXCount + 1; ++i) {
            m_pSpaMom_FC[i] = stTableStruct.getUINT32At(ichPlcfSpa);
            ichPlcfSpa += 4;
        }

        int nFSPATypeSize = 26; // 0x1A

        m_pFSPAs = new Vector(nSPXCount);
        // Each FSPA reads from the current offset, which then moves by the fixed 26-byte record
        // size.
        for (int i = 0; i < nSPXCount; ++i) {
            FSPA fspa = new FSPA();
            fspa.setData(stTableStruct, ichPlcfSpa);
            m_pFSPAs.add(fspa);
            ichPlcfSpa += nFSPATypeSize;
        }

        if (JDebug.DUMP) {
            JDebug.dump_println(0, "\nShape Ref: ");
            JDebug.dump_print(0, "\n %%% Main FSPA %%%%%%%%  ");
        }
    }

    /**
     *  Header 의 SPA 정보를 읽어온다.
     *   SPA 레퍼런스와 실제 SPA 정보
     */
    public final void setDataHdr(Struct stTableStruct2, int ichPlcfSpaHdr, int lcbPlcfSpaHdr) {
        // lcbPlcfSpaHdr is used directly as the entry count, the same way setData uses nSPACount.
        int nSPXCount = lcbPlcfSpaHdr;
        checkPlexEnd(stTableStruct2, ichPlcfSpaHdr, nSPXCount, 26);
        m_pSpaHdr_FC = new long[nSPXCount + 1];
        for (int i = 0; i < nSPXCount + 1; ++i) {
            m_pSpaHdr_FC[i] = stTableStruct2.getUINT32At(ichPlcfSpaHdr);
            ichPlcfSpaHdr += 4;
        }

        int nFSPATypeSize = 26; // 0x1A

        m_pHdrFSPAs = new Vector();
        for (int i = 0; i < nSPXCount; ++i) {
            FSPA fspa = new FSPA();
            fspa.setData(stTableStruct2, ichPlcfSpaHdr);
            m_pHdrFSPAs.add(fspa);
            ichPlcfSpaHdr += nFSPATypeSize;
        }

        if (JDebug.DUMP) {
            JDebug.dump_println(0, "Shape(Header) Ref: ");
            JDebug.dump_print(0, "\n %%% Header FSPA %%%%%%%%  ");
        }
    }

    /**
     * Computes the offset of the plex's final 32-bit word: count+1 positions of 4 bytes plus count
     * records of cbData bytes end at ich + (4 + cbData) * count + 4. For count 2 and cbData 26
     * that offset is ich + 60, and the read covers ich+60 to ich+63. The sum is taken in long so a
     * large count cannot wrap; offsets beyond Integer.MAX_VALUE throw IndexOutOfBoundsException. A
     * count of zero or less skips the check.
     */
    private static void checkPlexEnd(Struct st, int ich, int count, int cbData) {
        if (count <= 0) return;
        long lastFC = ich + (long)(4 + cbData) * count;
        if (lastFC > Integer.MAX_VALUE) {
            throw new IndexOutOfBoundsException("plcfspa offset: " + lastFC);
        }
        st.getUINT32At((int)lastFC);
    }

    /**
     * Spid에 해당하는 FSPA를 가져온다.
     * 
     * @param nCP FSPA 인덱스
     * @param nSpid Spid
     * @return 해당 FSPA
     */
    final public FSPA getValidFSPA(int nCP, int nSpid) {
        FSPA fspa = null;

        // The index nCP is tried first in the main list, then in the header list, and is accepted
        // only when its spid matches.
        if (m_pFSPAs != null) {
            if ((m_pFSPAs.size() > nCP)) {
                if (m_pFSPAs.get(nCP) != null) {
                    fspa = (FSPA)m_pFSPAs.get(nCP);
                    if (nSpid == fspa.get_spid()) {
                        return fspa;
                    }
                }
            }
        }

        if (m_pHdrFSPAs != null) {
            if ((m_pHdrFSPAs.size() > nCP)) {
                if (m_pHdrFSPAs.get(nCP) != null) {
                    fspa = (FSPA)m_pHdrFSPAs.get(nCP);

                    if (nSpid == fspa.get_spid()) {
                        return fspa;
                    }
                }
            }
        }

        // Falls back to a linear scan of each list, main before header, returning the first spid
        // match.
        if (m_pFSPAs != null) {
            for (int i = 0; i < m_pFSPAs.size(); ++i) {
                if (nSpid == ((FSPA)m_pFSPAs.get(i)).get_spid()) {
                    return (FSPA)m_pFSPAs.get(i);
                }
            }
        }

        if (m_pHdrFSPAs != null) {
            for (int i = 0; i < m_pHdrFSPAs.size(); ++i) {
                if (nSpid == ((FSPA)m_pHdrFSPAs.get(i)).get_spid()) {
                    return (FSPA)m_pHdrFSPAs.get(i);
                }
            }
        }

        return fspa;
    }

}
