package com.tf.calc.doc.formula.calculation;

import com.tf.spreadsheet.doc.IRange3D;

/**
 * A reference of a formula that spans several sheets: its place among the formula's precedents
 * and the reference itself.
 */
public final class MultiSheetRefInfo {

    /**
     * Position among the formula's precedents, not a sheet index.
     */
    public final int index;
    public final IRange3D range;

    public MultiSheetRefInfo(int index, IRange3D range) {
        this.index = index;
        this.range = range;
    }
}
