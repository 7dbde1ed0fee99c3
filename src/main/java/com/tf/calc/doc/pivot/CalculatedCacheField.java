package com.tf.calc.doc.pivot;

/**
 * A calculated field of a pivot cache: a field whose values come from a formula over the other
 * fields (SXFORMULA) rather than from the source.
 */
public final class CalculatedCacheField extends AbstractCacheField {

    /** The field's formula. */
    public PivotFormula pivotFormula;

    public CalculatedCacheField(String name) {
        super(name);
        // Sets the CALCULATED bit so that isCalculated() returns true, and keeps any other bits.
        option |= CALCULATED;
    }

    /** @return 2, a calculated field */
    public byte getType() {
        return 2;
    }
}
