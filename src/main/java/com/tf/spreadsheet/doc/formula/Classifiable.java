package com.tf.spreadsheet.doc.formula;

/**
 * An operand with a token class: reference (0x20), value (0x40) or array (0x60).
 */
public interface Classifiable {

    void setClassType(byte classType);

    byte getClassType();

    /**
     * ContentArray keeps the bits outside 0x60 when it switches the class.
     */
    void toArray();

    void toValue();

    void toReference();

    boolean isReference();

    boolean isValue();

    boolean isArray();
}
