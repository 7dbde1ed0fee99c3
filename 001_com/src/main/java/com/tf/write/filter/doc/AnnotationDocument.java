package com.tf.write.filter.doc;

import com.tf.write.filter.doc.structure.ATRD;
import com.tf.write.filter.doc.structure.ATRDPost10;
import com.tf.write.model.struct.Struct;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Class for parsing doc annotation data and GrpXstAtnOwners.
 * @see com.tf.write.filter.doc.structure.ATRD
 * @see com.tf.write.filter.doc.structure.ATRDPost10
 */
public final class AnnotationDocument {

    /**
     * Version 10-
     */
    public Vector<ATRD> m_pATRDs = null;
    
    /**
     * Version 10+
     */
    public List<ATRDPost10> atrdPost10s = null;
    
    /**
     * Positions of the annotation reference characters
     */
    int[] m_pAndRef_FC = null;

    /**
     * Comment TextBox start position
     */
    int[] m_pAndTxt_FC = null;

    /**
     * Names of comment authors
     */
    public Vector<String> m_pGrpXstAtnOwners;
    WordDoc __worddoc = null;
    
    /**
     * Comment character index on Document
     */
    public int _iCmt = 0;
    
    
    public TextOfOffset _startText = null;
    public TextOfOffset _endText = null;
    
    
    public AnnotationDocument(WordDoc doc) {
        this.__worddoc = doc;
    }
    
    /**
     * Set ATRD variable to Struct informaion
     * @param st FibTable stream
     * @param andRef_fc offset of the reference positions
     * @param ATRD_size ATRD count
     */
    public final void setDataAntRef(Struct st, int andRef_fc, int ATRD_size) {
        // Load reference positions
        m_pAndRef_FC = new int[ATRD_size + 1];
        // A PLC stores one more position than it has records; the extra entry ends the last range.
        // The ATRD records start right after these positions, so andRef_fc is carried forward.
        // With ATRD_size 2, 3 positions take 12 bytes and the ATRDs sit at andRef_fc+12 and
        // andRef_fc+42.
        for (int i = 0; i < ATRD_size + 1; i++) {
            m_pAndRef_FC[i] = (int) st.getUINT32At(andRef_fc);
            andRef_fc += 4;
        }

        // Load rgATRD
        m_pATRDs = new Vector<ATRD>(ATRD_size);
        for (int i = 0; i < ATRD_size; i++) {
            ATRD temp = new ATRD();
            temp.setData(st, andRef_fc);
            m_pATRDs.add(temp);
            // Each ATRD takes 30 bytes; a wrong stride misaligns every later record.
            andRef_fc += 30; // ATRD size
        }
    }

    /**
     * Set plcfandTxt to Struct informaion
     * @param st FibTable stream
     * @param l_AndTxt_First_fc first fc
     * @param count plcfandTxt count
     */
    public final void setDataAtnTxt(Struct st, int l_AndTxt_First_fc, int count) {
        // Unlike the reference positions, exactly count values are read here, with no extra
        // closing entry.
        m_pAndTxt_FC = new int[count];
        for (int i = 0; i < count; i++) {
            m_pAndTxt_FC[i] = (int) st.getUINT32At(l_AndTxt_First_fc);
            l_AndTxt_First_fc += 4;
        }
    }

    /**
     * Set the information of ATRDPost10 to Struct information
     * @param st FibTable stream
     * @param ATRD_fc first fc
     * @param ATRD_size ATRDPost10 count
     */
    public final void setDataATRDPost10(Struct st, int ATRD_fc, int ATRD_size) {
        // Load rgATRD
        atrdPost10s = new ArrayList<ATRDPost10> (ATRD_size);
        for (int i = 0; i < ATRD_size; i++) {
            ATRDPost10 temp = new ATRDPost10();
            temp.setDate(st, ATRD_fc);
            atrdPost10s.add(temp);
            // Each ATRDPost10 takes 18 bytes.
            ATRD_fc += 18; // ATRDPost10 size
        }
    }

    /**
     * Set information of GrpXstAtnOwners to struct
     * @param st FibTable stream
     * @param grp_fc first fc
     * @param grp_lcb end offset
     */
    public final void setGrpXstAtnOwners(Struct st, int grp_fc, int grp_lcb) {
        m_pGrpXstAtnOwners = new Vector<String>();
        // grp_lcb is compared with the absolute read position, so it must be an end offset, not a
        // byte length. Each entry is a 2-byte count followed by len 2-byte characters. A zero
        // count still advances by 2, so the loop ends.
        for (; grp_fc < grp_lcb;) {
            int len = st.getUINT16At(grp_fc); // 2 bytes
            grp_fc += 2;
            String name = Util.getPascalTypeStr(st, grp_fc, len);
            m_pGrpXstAtnOwners.add(name);
            grp_fc += len * 2;
        }
    }
}
