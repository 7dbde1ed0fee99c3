package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.CVDocChartMathUtils;

/**
 * AI (linked data) record: where the title, values, categories or bubble sizes of a series come from.
 * linkID: 0 title/text, 1 values, 2 categories, 3 bubble sizes. refType: 0 default, 1 text, 2 worksheet range, 4 error.
 */
public final class AIRec implements Cloneable {

    /** What the link is for. */
    public byte linkID = 0;
    /** Kind of reference. */
    public byte refType = 0;
    /** Whether the number format is custom, not linked to the source. */
    public boolean isCustomFormula = false;
    /** Index of the number format. */
    public short formatIndex = 0;
    /** Size of the parsed formula in bytes. */
    public short formulaSize = 0;
    /** The parsed formula; null when there is none. */
    public byte[] formula;

    public AIRec() {
    }

    public AIRec(byte linkID) {
        this.linkID = linkID;
    }

    public void setID(byte linkID) {
        this.linkID = linkID;
    }

    public void setReferenceType(byte refType) {
        this.refType = refType;
    }

    public void setFormatIndex(short formatIndex) {
        this.formatIndex = formatIndex;
    }

    public void setFormulaSize(short formulaSize) {
        this.formulaSize = formulaSize;
    }

    /**
     * Bit 0 tells a custom number format.
     */
    public void setOptionFlag(short flag) {
        isCustomFormula = CVDocChartMathUtils.isMaskValue(flag, (short) 0x0001, 0);
    }

    /**
     * Sets the parsed formula and its size.
     */
    public void setFormula(byte[] formula) {
        this.formula = formula;
        this.formulaSize = (short) (formula == null ? 0 : formula.length);
    }

    @Override
    public Object clone() {
        try {
            AIRec copy = (AIRec) super.clone();
            if (formula != null) {
                copy.formula = formula.clone();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
