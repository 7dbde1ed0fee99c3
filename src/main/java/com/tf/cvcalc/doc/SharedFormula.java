package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.CVRange;

/**
 * A shared formula: one formula (with references relative to its first cell) used by a block of
 * cells.
 */
public class SharedFormula extends AbstractFormula {

    private final int row;
    private final int col;

    /**
     * @param row the row of the cell the formula was written for
     * @param col the column of the cell the formula was written for
     */
    public SharedFormula(CVRange range, byte[] formula, int row, int col) {
        super(range, formula);
        this.row = row;
        this.col = col;
    }

    public final int getRow() {
        return row;
    }

    public final int getCol() {
        return col;
    }

    public Object clone() {
        // The bytes are copied so the clone and this formula never share the array; a null formula
        // stays null.
        byte[] formula = null;
        if (m_btayFormula != null) {
            formula = new byte[m_btayFormula.length];
            System.arraycopy(m_btayFormula, 0, formula, 0, m_btayFormula.length);
        }
        // The range is copied through its own clone(); row and col are ints and go over as they
        // are.
        return new SharedFormula(m_RefRng.clone(), formula, row, col);
    }
}
