package com.tf.cvchart.doc.rec;

/**
 * The AI (linked data) record of a chart: where the values, categories, bubble sizes or title of a series come from. The ID is 0 for the title, 1 values, 2 categories, 3 bubble sizes; the reference type 0 default, 1 text, 2 worksheet, 4 error.
 */
public class AIRec implements Cloneable {

    public byte linkID;
    public byte refType;
    public boolean isCustomFormula;
    public short formatIndex;
    public short formulaSize;
    public byte[] formula;

    /**
     * A new record is the title link (ID 0) with a text reference (type 1).
     */
    public AIRec() {
        this((byte) 0);
    }

    public AIRec(byte linkID) {
        this.linkID = linkID;
        this.refType = 1;
    }

    /** Sets the flags of the record's option word. */
    public final void setOptionFlag(short grbit) {
        // Only bit 0 is kept, so getOptionFlag gives back grbit & 0x0001.
        isCustomFormula = (grbit & 0x0001) != 0;
    }

    /** @return the option word of the flags */
    public final short getOptionFlag() {
        int grbit = 0;
        if (isCustomFormula) {
            grbit |= 0x0001;
        }
        return (short) grbit;
    }

    public final void setID(byte linkID) {
        this.linkID = linkID;
    }

    public final void setReferenceType(byte refType) {
        this.refType = refType;
    }

    public final void setFormatIndex(short formatIndex) {
        this.formatIndex = formatIndex;
    }

    /**
     * Sets the size alone; setFormula keeps size and bytes in step.
     */
    public final void setFormulaSize(short formulaSize) {
        this.formulaSize = formulaSize;
    }

    /** Sets the formula (null for none) and its size. */
    public final void setFormula(byte[] formula) {
        this.formula = formula;
        // A 7-byte formula gives 7; over 32767 bytes the cast wraps to a negative size.
        this.formulaSize = (short) (formula == null ? 0 : formula.length);
    }

    /**
     * Shallow: the copy shares the formula array.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
