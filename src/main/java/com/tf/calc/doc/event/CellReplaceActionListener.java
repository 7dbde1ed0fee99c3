/*
 * Declares no members, so its instances hold no state and do nothing.
 */
package com.tf.calc.doc.event;

public class CellReplaceActionListener {
}
