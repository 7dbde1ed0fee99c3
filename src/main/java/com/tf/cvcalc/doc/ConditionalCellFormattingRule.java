package com.tf.cvcalc.doc;

/**
 * A conditional formatting rule that, when it holds, gives the cell a differential cell format
 * (the book's DXF at the kept index; negative for none).
 */
public abstract class ConditionalCellFormattingRule extends ConditionalFormattingRule {

    /**
     * Stays -1 until a format is set; any negative index means the rule gives no format.
     */
    private int differentialCellFormatIndex = -1;

    public ConditionalCellFormattingRule(int regionIndex) {
        super(regionIndex);
    }

    /** These rules give the cells they hold for a format. */
    public boolean handleCellFormat() {
        return true;
    }

    /** The index of the differential format in the book, or -1 for none. */
    public final int getDifferentialCellFormatIndex() {
        return differentialCellFormatIndex;
    }

    public final void setDifferentialCellFormatIndex(int index) {
        this.differentialCellFormatIndex = index;
    }

    protected void copyProperties(ConditionalFormattingRule rule) {
        super.copyProperties(rule);
        // The index goes from this rule into the given one; a rule of another kind gets only what
        // the superclass copies.
        if (rule instanceof ConditionalCellFormattingRule) {
            ((ConditionalCellFormattingRule) rule).differentialCellFormatIndex = differentialCellFormatIndex;
        }
    }
}
