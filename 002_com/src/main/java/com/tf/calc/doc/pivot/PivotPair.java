/*
 * Holds three public int values and has no behaviour of its own.
 */
package com.tf.calc.doc.pivot;

public final class PivotPair {

    public int grbit;

    public int iCache;

    public int isxvd; // filteredfield index
}
