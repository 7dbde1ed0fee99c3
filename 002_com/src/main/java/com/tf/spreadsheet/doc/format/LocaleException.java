package com.tf.spreadsheet.doc.format;

/**
 * This is an exception which is thrown if the locale is unsupported
 *
 */
public class LocaleException extends Exception {

    /**
     * Constructs a new locale exception with <code>null</code> as its
     * detail message. The cause is not initialized, and may subsequently be
     * initialized by a call to {@link #initCause}.
     */
    public LocaleException() {
	// The message stays null.
	super();
    }

    /**
     * Constructs a new locale exception with the specified detail message.
     * The cause is not initialized, and may subsequently be initialized by
     * a call to {@link #initCause}.
     *
     * @param   message   the detail message. The detail message is saved for
     *          later retrieval by the {@link #getMessage()} method.
     */
    public LocaleException(String message) {
	super(message);
    }

}
