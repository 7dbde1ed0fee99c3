package com.tf.calc.doc.formula.calculation;

public class AlwaysCalcManager {
}
