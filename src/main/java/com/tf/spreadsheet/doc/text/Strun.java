/*
 * Keeps one formatting run as three shorts; clone and equals copy and compare all three fields,
 * and hashCode mixes the same three, so equal runs also hash alike.
 */
package com.tf.spreadsheet.doc.text;

/**
 * A formatting run of a rich text: from the character m_sRunStart (up to m_sRunLimit) the text has
 * the font m_sFontIndex.
 */
public class Strun implements Cloneable {

    public short m_sRunStart;
    public short m_sRunLimit;
    public short m_sFontIndex;

    public Strun() {
    }

    /**
     * Leaves m_sRunLimit at 0, the Java default for a field.
     */
    public Strun(short runStart, short fontIndex) {
        this.m_sRunStart = runStart;
        this.m_sFontIndex = fontIndex;
    }

    public Strun(short runStart, short runLimit, short fontIndex) {
        this.m_sRunStart = runStart;
        this.m_sRunLimit = runLimit;
        this.m_sFontIndex = fontIndex;
    }

    public Object clone() {
        return new Strun(m_sRunStart, m_sRunLimit, m_sFontIndex);
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof Strun)) {
            return false;
        }
        Strun s = (Strun) obj;
        return s.m_sRunStart == m_sRunStart && s.m_sRunLimit == m_sRunLimit && s.m_sFontIndex == m_sFontIndex;
    }

    public int hashCode() {
        // For start 2, limit 5 and font 1 the hash is (2*31+5)*31+1 = 2078.
        return (m_sRunStart * 31 + m_sRunLimit) * 31 + m_sFontIndex;
    }
}
