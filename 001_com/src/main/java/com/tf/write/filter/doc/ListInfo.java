/*
 * Parses list data from a table stream: list records (LSTF) with their level records (LVLF), and
 * list overrides (LFO) with their override levels (LFOLVL). Separate methods read the list names,
 * the level TPLC vectors and the list style links. Each method takes the struct and a start offset
 * and moves a local cursor along as it reads records.
 */
package com.tf.write.filter.doc;

import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.structure.LFO;
import com.tf.write.filter.doc.structure.LFOLVL;
import com.tf.write.filter.doc.structure.LSTF;
import com.tf.write.filter.doc.structure.LVLF;
import com.tf.write.filter.doc.structure.ListStyleLink;
import com.tf.write.filter.doc.structure.TPLCVector;
import com.tf.write.model.struct.Struct;

import java.util.HashMap;
import java.util.Vector;

public final class ListInfo {

    /**
     * cb points at the list definitions and plfLst at the override table; the two are read
     * independently of each other.
     */
    public final void setData(Struct templateTable, int cb, int plfLst) {
        int cLSTF = templateTable.getUINT16At(cb); // C 16 bit
        cb += 2;
        int cLVLFs = 0;
        this.m_pLSTF = new LSTF[cLSTF];
        for (int i = 0; i < cLSTF; ++i) {
            this.m_pLSTF[i] = new LSTF();
            this.m_pLSTF[i].setData(templateTable, cb);
            cb += 28; // sizeof(LSTF) : 28
            // A simple list carries one level record and any other list carries nine. So two
            // simple lists and one multi-level list give 11 LVLFs to read after the LSTFs.
            cLVLFs += this.m_pLSTF[i].isSimpleList() ? 1 : 9;
        }
        this.m_pLVLFs = new Vector();
        for (int i = 0; i < cLVLFs; ++i) {
            LVLF lvlf = new LVLF();
            // LVLF records vary in size, so setData returns the offset just past the record it
            // read.
            cb = lvlf.setData(templateTable, cb);
            this.m_pLVLFs.addElement(lvlf);
        }
        // Each LFO takes 16 bytes. After all the LFOs come, for each LFO in order, a 4-byte value
        // followed by that LFO's clfolvl override levels.
        int cLFO = (int)templateTable.getUINT32At(plfLst); // 32 bit => uint(big), int(big - end edian, little-end edian)
        plfLst +=4;
        Vector lfos = new Vector();
        for (int i = 0; i < cLFO; ++i) {
            LFO lfo = new LFO();
            lfo.setData(templateTable, plfLst);
            lfos.addElement(lfo);
            plfLst += 16;
        }
        this.m_pLFO = (LFO[]) lfos.toArray(new LFO[lfos.size()]);
        cLFO = this.m_pLFO.length;
        this.m_pLFOLVL = new Vector(cLFO);
        for (int j = 0; j < cLFO; ++j) {
            LFOLVL[] pLFOLVL = null;
            int clfolvl = this.m_pLFO[j].get_clfolvl();
            // This 4-byte value is checked against -1 only in debug builds; it is skipped either
            // way.
            long prog = templateTable.getINT32At(plfLst);
            if (JDebug.DEBUG) {
                JDebug.ASSERT(prog == -1, "무슨 값이지? " + prog);
            }
            plfLst += 4;
            if (clfolvl > 0) {
                pLFOLVL = new LFOLVL[clfolvl];
                for (int i = 0; i < clfolvl; ++i) {
                    pLFOLVL[i] = new LFOLVL();
                    // LFOLVL records vary in size, so the cursor takes the offset each one
                    // returns.
                    plfLst = pLFOLVL[i].setData(templateTable, plfLst);
                }
            }
            // An LFO with no override levels gets a null entry, so index j in m_pLFOLVL always
            // lines up with m_pLFO[j].
            m_pLFOLVL.insertElementAt(pLFOLVL, j);
        }
    }

    public final void setDataSttbfListName(Struct pTempSystable, int cb) {
        this._m_ListNames = Util.getSTTBF(pTempSystable, cb);
    }

    public final void setData_lvl_tplc(Struct pTempSystable, int cb) {
        if (JDebug.DEBUG) {
            int markTag = pTempSystable.getUINT16At(cb);
            final int MAX_INT16 = 0xffff; // 65535
            boolean jVal = markTag == MAX_INT16;
            JDebug.ASSERT(jVal, "lvl tplc 시작이 0xffff가 이닌경우 : " + markTag);
        }
        // Skips the 2-byte marker, then reads a 32-bit count of TPLC vectors, each of which
        // returns its own end offset.
        cb += 2; // 65535
        int count = (int)pTempSystable.getUINT32At(cb);
        cb += 4;
        this._m_lvl_tplcVectors = new Vector();
        for (int i = 0; i < count; i++) {
            TPLCVector tplcVector = new TPLCVector();
            cb = tplcVector.setData(pTempSystable, cb);
            this._m_lvl_tplcVectors.addElement(tplcVector);
        }
    }

    public final void setData_listStyleLinks(Struct pTempSystable, int cb) {
        if (JDebug.DEBUG) {
            long dwRes = pTempSystable.getUINT32At(cb + 4);
            boolean jVal = dwRes == 6;
            JDebug.ASSERT(jVal, "reserved가 6이외 값이 나오네요..." + dwRes, true);
        }
        // The link count is the 32-bit value 8 bytes in; the value at cb+4 is only checked in
        // debug builds. Links start at cb+12 and take 4 bytes each. A later link with the same
        // list definition id replaces the earlier one in the map.
        int currentListStyleID = (int)pTempSystable.getUINT32At(cb + 8);
        cb += 12;
        this._m_listStyleLinks = new HashMap();
        for (int i = 0; i < currentListStyleID; ++i) {
            ListStyleLink link = new ListStyleLink();
            link.setData(pTempSystable, cb);
            cb += 4;
            _m_listStyleLinks.put(new Integer(link.get_listDefId()), link);
        }
    }

    public LSTF[] m_pLSTF;
    public Vector m_pLVLFs;
    public LFO[] m_pLFO;
    public Vector m_pLFOLVL;

    public Vector _m_lvl_tplcVectors;
    public HashMap _m_listStyleLinks;
    public Vector _m_ListNames;
}
