package com.tf.calc.doc;

import com.tf.spreadsheet.doc.IRange;

/**
 * What the recalculation keeps about a thing that holds a formula (a formula cell, an array
 * formula, a name, a chart): the ranges it refers to and whether it is registered with the
 * dependency lists.
 */
public final class FormulaEmbeddedProperty {

    /** The ranges the formula refers to (its precedents), or null before they are known. */
    public IRange[] ref;

    /** Whether the formula's references have been added to the dependency lists. */
    public boolean add;

    /**
     * A new property has no known references and is not yet registered.
     */
    public FormulaEmbeddedProperty() {
    }
}
