/*
 * Holds the ascii, fareast, hansi and cs font names plus a hint, all nullable public strings. As a
 * BidiSparseArray.BidiValue, it always answers false from isUnique, and hashForReverse supplies a
 * hash built from the name lengths. clone copies the five references into a new instance, and
 * equals and toString cover all five fields.
 */
package com.tf.write.model.struct;

import com.tf.common.util.algo.BidiSparseArray;
import com.tf.common.util.algo.ObjUtils;

/**
 * RFonts
 */
public final class RFonts implements BidiSparseArray.BidiValue {
    public String ascii;
    public String fareast;
    public String hansi;
    public String cs;
    public String hint;

    @Override
    public final Object clone() throws CloneNotSupportedException {
        RFonts rf = new RFonts();
        rf.ascii = ascii;
        rf.fareast = fareast;
        rf.hansi = hansi;
        rf.cs = cs;
        rf.hint = hint;
        
        return rf;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        
        final RFonts other = (RFonts) obj;

        if (!ObjUtils.nullableEquals(ascii, other.ascii)) {
            return false;
            
        } else if (!ObjUtils.nullableEquals(fareast, other.fareast)) {
            return false;
            
        } else if (!ObjUtils.nullableEquals(hansi, other.hansi)) {
            return false;
            
        } else if (!ObjUtils.nullableEquals(cs, other.cs)) {
            return false;
        
        } else if (!ObjUtils.nullableEquals(hint, other.hint)) {
            return false;
        }
        
        return true;
    }

    public final String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("[fonts : ");
        
        if (ascii != null) {
            sb.append(" ascii=\"" + ascii + "\"");
        }
        if (fareast != null) {
            sb.append(" fareast=\"" + fareast + "\"");
        }
        if (hansi != null) {
            sb.append(" h-ansi=\"" + hansi + "\"");
        }
        if (cs != null) {
            sb.append(" cs=\"" + cs + "\"");
        }
        if (hint != null) {
            sb.append(" hint=\"" + hint + "\"");
        }
        
        sb.append("]");

        return sb.toString();
    }

    @Override
    public final boolean isUnique() {
        return false;
    }

    /**
     * Calculates the hash-code used for comparing with other BidiValue
     * elements: the sum of the lengths of the font names.
     */
    @Override
    public final int hashForReverse() {
        // Example: ascii "Arial" and cs "Tahoma" with the rest null give 5 + 6 = 11. Different
        // names of equal total length produce the same hash, so equal hashes do not imply equal
        // objects.
        return strLen(ascii) + strLen(fareast) + strLen(hansi) + strLen(cs) + strLen(hint);
    }
    
    /**
     * Counts a null name as length 0, so unset fields add nothing to the hash.
     */
    private static int strLen(String str) {
        return (str == null) ? 0 : str.length();
    }
}
