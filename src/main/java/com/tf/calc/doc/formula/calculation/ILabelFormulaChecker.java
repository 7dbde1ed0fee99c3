package com.tf.calc.doc.formula.calculation;

/**
 * Asked once while loading when a formula uses labels (natural language references): whether
 * such formulas may be rewritten as plain references.
 */
public interface ILabelFormulaChecker {

    /** @return true to rewrite the label formulas, false to stop loading */
    boolean check();
}
