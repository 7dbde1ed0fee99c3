package com.tf.spreadsheet.doc.formula;

/**
 * A number constant (tInt or tNum).
 */
public abstract class NumberPtgNode extends OperandPtgNode {

    /**
     * tInt nodes hold a whole number from 0 to 65535, and tNum nodes any double.
     */
    public double number;

    protected NumberPtgNode(byte id, double number) {
        super(id);
        this.number = number;
    }
}
