package com.tf.calc.doc.pivot;

import java.util.List;

/**
 * A rule that picks out a part of a pivot table (the SXRULE record): the dimension and field it
 * refers to, what kind of area it is, an optional cell range inside the area (when bit 0 of the
 * flags is set), and the filters that narrow it down to field items.
 */
public final class PivotRule {

    public int iDim;
    public int isxvd;
    public int referType;
    public int grbit;
    /**
     * These four range fields mean something only when isRangePart() is true.
     */
    public int rowFirst;
    public int rowLast;
    public int colFirst;
    public int colLast;
    /** The {@link PivotFilter}s, or null for none. */
    public List<PivotFilter> filterList;

    public PivotRule() {
    }

    /** Whether a cell range inside the area is given. */
    public boolean isRangePart() {
        // Only bit 0 is tested here; the other flag bits do not affect the answer.
        return (grbit & 0x01) != 0;
    }
}
