package com.tf.calc.doc.pivot;

/**
 * A calculated item of a pivot cache: its formula (SXFORMULA with the names it uses), the rule
 * saying which cells of the table it applies to, and the cache field it belongs to.
 */
public final class CalculatedItem {

    public PivotFormula pivotFormula;
    /** The rule that places the item (SXRULE), or null. */
    public PivotRule PivotRule;
    /** The cache field the item belongs to. */
    public int ifdb;

    /**
     * The formula and the rule stay null, and ifdb stays 0, until the fields are set.
     */
    public CalculatedItem() {
    }
}
