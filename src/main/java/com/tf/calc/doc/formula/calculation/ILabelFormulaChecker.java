package com.tf.calc.doc.formula.calculation;

public interface ILabelFormulaChecker {
}
