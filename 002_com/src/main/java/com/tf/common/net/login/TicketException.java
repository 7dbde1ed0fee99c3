package com.tf.common.net.login;

import java.io.IOException;

/**
 * Exception for when ticket is invalid.<br>
 * <br>
 * 
 */
public class TicketException extends IOException {

    private static final long serialVersionUID = -3718737977628120841L;

    /** response code from getResCode() method **/
    private int resCode = -1;

    /**
     * @param message the detail message
     * @param code the response code
     */
    public TicketException(String message, int code) {
        super(message);
        // The code is the caller's response code; -1 is only the field's initial value, and every
        // constructor overwrites it.
        this.resCode = code;
    }

    /**
     * Returns the response code.
     * 
     * @return - int
     */
    public final int getResCode() {
        return resCode;
    }

}
