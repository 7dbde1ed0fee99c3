/*
 * Declares the interface IFormulaCalcListener, which has no methods, so implementing it asks for
 * nothing.
 */
package com.tf.calc.doc.util;

public interface IFormulaCalcListener {
}
