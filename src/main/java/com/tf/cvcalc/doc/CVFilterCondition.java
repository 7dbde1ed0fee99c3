package com.tf.cvcalc.doc;

/**
 * One condition of an auto filter: a value (a {@link FilterItem}, a
 * number, a string, a boolean, an error, or one of the blank choices) and how the cells compare
 * with it. The operators are those of the file's DOPER: 1 less, 2 equal, 3 less or equal, 4
 * greater, 5 not equal, 6 greater or equal.
 */
public final class CVFilterCondition {

    /**
     * Operators are stored as given, without a check against these values.
     */
    public static final byte OP_LESS = 1;
    public static final byte OP_EQUAL = 2;
    public static final byte OP_LESS_EQUAL = 3;
    public static final byte OP_GREATER = 4;
    public static final byte OP_NOT_EQUAL = 5;
    public static final byte OP_GREATER_EQUAL = 6;

    /** The "(Blanks)" choice; the auto filter knows it by identity. */
    public static final Object DOPER_ALL_BLANKS = CVAutoFilter.BLANKS;

    /** The "(NonBlanks)" choice; the auto filter knows it by identity. */
    public static final Object DOPER_ALL_NON_BLANKS = CVAutoFilter.NON_BLANKS;

    /**
     * Both fields are final, so a condition never changes after construction.
     */
    private final Object operand;
    private final byte operator;

    public CVFilterCondition(Object operand, byte operator) {
        this.operand = operand;
        this.operator = operator;
    }

    public Object getOperand() {
        return operand;
    }

    public byte getOperator() {
        return operator;
    }

    /** Whether the condition asks for cells equal to one plain value (not a blank choice). */
    public boolean isSimpleEquality() {
        // Blank choices are told apart by identity, so the constants themselves must be passed. A
        // null operand is never a simple equality.
        return operator == OP_EQUAL && operand != null && operand != DOPER_ALL_BLANKS
                && operand != DOPER_ALL_NON_BLANKS;
    }

    public String toString() {
        return "CVFilterCondition[" + operator + " " + operand + "]";
    }
}
