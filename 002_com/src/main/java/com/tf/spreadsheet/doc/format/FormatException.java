package com.tf.spreadsheet.doc.format;

/**
 * This is an exception which is thrown if any format error occurs.
 *
 */
public class FormatException extends RuntimeException {

    /**
     * Constructs a new format exception with <code>null</code> as its
     * detail message. The cause is not initialized, and may subsequently be
     * initialized by a call to {@link #initCause}.
     */
    public FormatException() {
	// The message stays null.
	super();
    }

    /**
     * Constructs a new format exception with the specified detail message.
     * The cause is not initialized, and may subsequently be initialized by
     * a call to {@link #initCause}.
     *
     * @param   message   the detail message. The detail message is saved for
     *          later retrieval by the {@link #getMessage()} method.
     */
    public FormatException(String message) {
	super(message);
    }

}
