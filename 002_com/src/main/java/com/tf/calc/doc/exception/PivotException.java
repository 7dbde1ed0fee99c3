/*
 * Checked exception that carries a byte code for the kind of failure, with or without a detail
 * message.
 */
package com.tf.calc.doc.exception;

public class PivotException extends Exception {

    /** 발생한 예외의 종류를 나타낸다. */
    private byte type;

    public PivotException(String msg, byte type) {
        super(msg);
        this.type = type;
    }

    public PivotException(byte type) {
        super();
        this.type = type;
    }

    /**
     * Returns the code passed to whichever constructor was used.
     */
    public final byte getType() {
        return this.type;
    }      
       
}
