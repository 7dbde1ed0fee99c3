package com.tf.write.filter.doc;

import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.structure.SEP;
import com.tf.write.model.struct.Struct;

import java.util.Vector;

/**
 * 페이지, 머릿글, 꼬리글 속성들 클래스
 */
public final class SectionDocument {
    /** sed 구조체 Vector */
    public Vector m_pSEPs;

    /** 첫번째 SEP의 FC */
    private int m_fcSPEX;

    /**
     * 섹션 FC
     */
    public long[] m_pSEP_FC;

    /**
     * 워드 파일의 섹션정보(type으로서 sed)을 읽어서 서식의 속성들을 설정한다.
     */
    public final void setData(Struct stData, Struct stPlexStruct, int ichFcPlcfsed, int nSEDCount, SEP sep) {
        if (JDebug.DUMP) {
            System.out.println("@@ readSEPX() @@@@@@@@@@@@@@@@@@@@@@@@@@@");
            System.out.println("	" + "nSEDCount: " + nSEDCount);
        }

        if (nSEDCount > 0) {
            // the plex holds nSEDCount + 1 FCs followed by nSEDCount 12-byte SEDs
            long lastFC = ichFcPlcfsed + 16L * nSEDCount;
            // The offset must fit in an int before the cast.
            if (lastFC > Integer.MAX_VALUE) {
                throw new IndexOutOfBoundsException("plcfsed offset: " + lastFC);
            }
            // Reads the last 4 bytes of the plex up front, so truncated data fails before anything
            // is allocated. For example, with 2 sections the plex is 3×4 + 2×12 = 36 bytes, and
            // the last FC starts at +32.
            stPlexStruct.getUINT32At((int)lastFC);
        }

        m_pSEPs = new Vector(nSEDCount); // 섹션 프로퍼티 벡터
        m_pSEP_FC = new long[nSEDCount + 1]; // 섹션의 FC 벡터

        int i;

        int index = ichFcPlcfsed;

        // After this loop, index points at the first SED.
        for (i = 0; i < nSEDCount + 1; ++i) {
            m_pSEP_FC[i] = stPlexStruct.getUINT32At(index);
            index += 4;

            if (JDebug.DUMP) {
                JDebug.dump_println(0, "	" + "fcPLCFSED(Section): " + Long.toHexString(m_pSEP_FC[i]));
            }
        }

        for (i = 0; i < nSEDCount; ++i) {
            try {
                SEP sep2 = new SEP();

                int nfcSepx;

                // struct array 형태로 리턴
                Struct stSEDStruct = new Struct(stPlexStruct.getBytesAt(index, 12));

                // fcSepx sits at byte 2 of the 12-byte SED. The int cast turns 0xFFFFFFFF into -1.
                nfcSepx = (int)stSEDStruct.getUINT32At(2);

                // nfcSepx가 0xffffffff 가 아니면 SEPX에서 섹션 구조를 읽어온다.
                if (nfcSepx != -1) {
                    if (i == 0) m_fcSPEX = nfcSepx;

                    if (JDebug.DUMP) System.out.println("	" + "fcSepx: " + nfcSepx);

                    // A SEPX is a 2-byte length followed by that many bytes of sprms.
                    int nSepxSize = stData.getUINT16At(nfcSepx);

                    nfcSepx += 2;
                    
                    sep2.updateSEP(new Struct(stData.getBytesAt(nfcSepx, nSepxSize)), nSepxSize);
                }

                m_pSEPs.add(sep2);
                index += 12;

                if (JDebug.DUMP) sep2.dump(i);
            } catch (Exception ex) {
                System.err.println("Error: readSEPX " + ex.toString());
                ex.printStackTrace();
                break;
            }
        }

        sep.setData(((SEP)m_pSEPs.get(0)));
    }

    /**
     * 현재 fc가 섹션 Break인지 검색한다.
     * 
     * @param nFC 현재 fc
     * @return 섹션 Break 이면 true
     */
    public final boolean isSectionBreak(int nFC) {
        // Tests all nSEDCount + 1 boundaries, including the last.
        for (int i=0; i < m_pSEP_FC.length; ++i) if (m_pSEP_FC[i] == nFC) return true;
        
        return false;
    }

    /**
     * SEP를 얻는다.
     * 
     * @param nType 섹션 인덱스
     * @return 섹션프로퍼티 구조체
     */
    final public SEP getSEP(int nType) {
        return (SEP)m_pSEPs.elementAt(nType);
    }
}
