package com.tf.calc.doc.formula.calculation;

public class FormulaEmbeddedContainer {
}
