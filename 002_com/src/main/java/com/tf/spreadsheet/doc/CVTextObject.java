/*
 * Holds the text, formatting runs, rotation, alignment and lock flag of a drawing text box, and
 * gives them to the drawing layer through IClientTextbox. Alignment is stored as an integer code,
 * set either directly or from a name through the string overloads, and getGrbit packs the codes
 * and the lock flag into one 16-bit option word. Copying and comparison cover every field, but a
 * copy shares its runs array with the original.
 */
package com.tf.spreadsheet.doc;

import com.tf.base.TFLog;
import com.tf.drawing.IClientTextbox;
import com.tf.spreadsheet.doc.text.Strun;
import com.tf.spreadsheet.filter.FormatManager;

public final class CVTextObject implements IClientTextbox, Cloneable {

    public CVTextObject() {
        super();
    }

    public CVTextObject(String strText, Strun[] ayRuns) {
        super();
        m_strText = strText;
        m_ayRuns = ayRuns;
    }

    public final String getText() {
        return m_strText;
    }

    public final void setText(String text) {
        m_strText = text;
    }

    public final Strun[] getStruns() {
        return m_ayRuns;
    }

    public final void setStruns(Strun[] ayRuns) {
        m_ayRuns = ayRuns;
    }

    /**
     * Each alignment code is first converted by FormatManager and then shifted into place,
     * horizontal from bit 1 and vertical from bit 4, with lock as 0x0200, so callers get all three
     * in one word.
     */
    public final short getGrbit() {
        short grbit = 0x0000;

        //horizontal
        grbit |= (FormatManager.getAlcH(m_nAlcH) << 1);

        //vertical
        grbit |= (FormatManager.getAlcV(m_nAlcV) << 4);

        //locked text
        if (m_bLockText) {
            grbit |= 0x0200;
        }

        return grbit;
    }

    public final short getRotation() {
        return m_sRotation;
    }

    public final void setRotation(short rotation) {
        m_sRotation = rotation;
    }

    public final int getAlcH() {
        return m_nAlcH;
    }

    public final void setAlcH(int nAlcH) {
        m_nAlcH = nAlcH;
    }

    /**
     * Maps a case-insensitive name to a code; null gives the same code as "left", which is also
     * the field's default, and an unknown name leaves the current code unchanged.
     */
    public final void setAlcH(String alcH) {
        if(alcH==null) {
            m_nAlcH = 8388608;
        } else if(alcH.equalsIgnoreCase("general")) {
            m_nAlcH = 0;
        } else if(alcH.equalsIgnoreCase("center")) {
            m_nAlcH = 16777216;
        } else if(alcH.equalsIgnoreCase("left")) {
            m_nAlcH = 8388608;
        } else if(alcH.equalsIgnoreCase("right")) {
            m_nAlcH = 33554432;
        } else if(alcH.equalsIgnoreCase("fill")) {
            m_nAlcH = 67108864;
        } else if(alcH.equalsIgnoreCase("justify")) {
            m_nAlcH = 134217728;
        } else if(alcH.equalsIgnoreCase("centerContinuous")) {
            m_nAlcH = 268435456;
        } else if(alcH.equalsIgnoreCase("distributed")) {
            m_nAlcH = 536870912;
        }
    }

    public final int getAlcV() {
        return m_nAlcV;
    }

    public final void setAlcV(int nAlcV) {
        m_nAlcV = nAlcV;
    }

    /**
     * Null gives the same code as "top", the field's default; an unknown name leaves the current
     * code unchanged.
     */
    public final void setAlcV(String alcV) {
        if(alcV==null) {
            m_nAlcV = 0;
        } else if(alcV.equalsIgnoreCase("top")) {
            m_nAlcV = 0;
        } else if(alcV.equalsIgnoreCase("bottom")) {
            m_nAlcV = 1048576;
        } else if(alcV.equalsIgnoreCase("center")) {
            m_nAlcV = 524288;
        } else if(alcV.equalsIgnoreCase("justify")) {
            m_nAlcV = 2097152;
        } else if(alcV.equalsIgnoreCase("distributed")) {
            m_nAlcV = 4194304;
        }
    }

    public final boolean isLock() {
        return m_bLockText;
    }

    public final void setLock(boolean bLockText) {
        m_bLockText = bLockText;
    }

    @Override
    public final Object clone() {
        CVTextObject cloneCopy = null;

        try {
            cloneCopy = (CVTextObject) super.clone();
            // A separate String object is made for the text; the primitive fields set below were
            // already copied by super.clone and are assigned again with the same values.
            cloneCopy.m_strText = (m_strText == null) ? null : new String(m_strText);
            cloneCopy.m_ayRuns = m_ayRuns; // runs are shared, not copied

            cloneCopy.m_sRotation = m_sRotation;
            cloneCopy.m_nAlcH = m_nAlcH;
            cloneCopy.m_nAlcV = m_nAlcV;
            cloneCopy.m_bLockText = m_bLockText;

        } catch (CloneNotSupportedException exc) {
            /* This should never happen
               because this class is Cloneable. */
            TFLog.trace(TFLog.Category.CALC, exc.getMessage(), exc);
        }

        // Null is returned only if super.clone throws.
        return cloneCopy;
    }


    @Override
    public final boolean equals(Object obj) {
        if(this==obj) {
            return true;
        }

        // Compares the text first, then the runs element by element with Strun.equals, then lock,
        // both alignments and rotation; the first mismatch returns false.
        if(obj instanceof CVTextObject) {
            CVTextObject to2 = (CVTextObject)obj;

            //text
            boolean bStr12 = ((to2.m_strText==null && this.m_strText==null)
            || (to2.m_strText!=null && to2.m_strText.equals(this.m_strText)));

            if(!bStr12) {
                return false;
            }

            Strun[] st12 = this.m_ayRuns;
            Strun[] st22 = to2.m_ayRuns;
            boolean bSt12 = false;

            // Runs match when both are null, or both have the same length and equal elements; one
            // null array or a length difference fails.
            if(st12==null && st22==null) {
                bSt12 = true;
            } else if(st12!=null && st22!=null && st12.length==st22.length) {

                for(int i=0; i<st12.length; i++) {
                    bSt12 = st22[i].equals(st12[i]);

                    if(!bSt12) {
                        return false;
                    }
                }

                bSt12 = true;
            } else {
                bSt12 = false;
            }

            if(!bSt12) {
                return false;
            }

            boolean bEqual = (to2.m_bLockText==this.m_bLockText) &&
                            (to2.m_nAlcH==this.m_nAlcH) &&
                            (to2.m_nAlcV==this.m_nAlcV) &&
                            (to2.m_sRotation==this.m_sRotation);

            return bEqual;
        }

        return false;
    }

   /** Text */
    private String m_strText = ""; //initial text must not be null.

    /** Object rotation */
    private short  m_sRotation = 0;

    /** Horizontal alignment */
    private int    m_nAlcH = 8388608;

    /** Vertical Alignment */
    private int    m_nAlcV = 0;

    /** Locked text */
    private boolean m_bLockText = true;

    /**
     * Formatting runs for the text; may be null, which in equals matches only another null.
     */
    private Strun[] m_ayRuns;
}
