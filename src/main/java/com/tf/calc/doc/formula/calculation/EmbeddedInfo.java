package com.tf.calc.doc.formula.calculation;

import com.tf.calc.doc.FormulaEmbedded;

/**
 * A formula that depends on a row, with the indexes (into the formula's precedents) of the
 * references that take the row in. The indexes fill the array from the front; -1 marks the end
 * of the used part.
 */
public final class EmbeddedInfo implements Comparable<Object> {

    private final FormulaEmbedded formulaEmbedded;
    private byte[] indices;
    private int count;

    public EmbeddedInfo(FormulaEmbedded formulaEmbedded, byte index) {
        this.formulaEmbedded = formulaEmbedded;
        // Starts with room for two: the index and the -1 end mark.
        this.indices = new byte[] {index, -1};
        this.count = 1;
    }

    public FormulaEmbedded getFormulaEmbedded() {
        return formulaEmbedded;
    }

    /** The reference indexes, ended by -1 when the array is not full. */
    public byte[] getIndices() {
        return indices;
    }

    /** Adds the reference index unless it is there already. */
    public void addIndex(byte index) {
        // An index already listed is ignored, so each reference index appears once.
        for (int i = 0; i < count; i++) {
            if (indices[i] == index) {
                return;
            }
        }
        // When the array is full, its size is doubled and the new slots are set to -1, so the end
        // mark follows the last index.
        if (count == indices.length) {
            byte[] grown = new byte[indices.length * 2];
            System.arraycopy(indices, 0, grown, 0, indices.length);
            for (int i = indices.length; i < grown.length; i++) {
                grown[i] = -1;
            }
            indices = grown;
        }
        // This can fill the array and leave no -1, so readers must also stop at the array's end.
        indices[count++] = index;
    }

    /**
     * Orders by the formula (sheet, row, column for cells); another EmbeddedInfo compares by its
     * formula.
     */
    @SuppressWarnings("unchecked")
    public int compareTo(Object o) {
        // Another EmbeddedInfo is unwrapped to its formula; any other object goes to the formula's
        // compareTo as it is.
        Object other = o instanceof EmbeddedInfo ? ((EmbeddedInfo) o).formulaEmbedded : o;
        // The same formula is equal without calling compareTo.
        if (formulaEmbedded == other) {
            return 0;
        }
        return formulaEmbedded.compareTo(other);
    }

    public String toString() {
        return "EmbeddedInfo[" + formulaEmbedded + " x" + count + "]";
    }
}
