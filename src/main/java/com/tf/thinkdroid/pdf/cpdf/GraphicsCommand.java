package com.tf.thinkdroid.pdf.cpdf;

import java.util.Vector;

/**
 * One operator of a content string with its operands (Integer, Float or a name String).
 */
final class GraphicsCommand {

    String cmd;
    /**
     * Operands keep the order in which they were parsed, starting at index 0.
     */
    final Vector<Object> operands = new Vector<Object>(4);

    final void addOperand(Object operand) {
        operands.addElement(operand);
    }

    final void addOperand(String operand) {
        operands.addElement(operand);
    }

    final int getNumOperands() {
        return operands.size();
    }

    /** @return operand i as a float, or 0 when it is not a number */
    final float getFloat(int i) {
        // An index out of range, or an operand that is a name, reads as 0 instead of throwing.
        Object o = i < operands.size() ? operands.elementAt(i) : null;
        return o instanceof Number ? ((Number) o).floatValue() : 0f;
    }
}
