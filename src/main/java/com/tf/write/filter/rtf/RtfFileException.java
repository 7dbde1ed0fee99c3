package com.tf.write.filter.rtf;

/**
 * Thrown when RTF input is malformed, for example when a group closes that was never opened.
 */
public class RtfFileException extends Exception {
    private static final long serialVersionUID = 1L;

    public RtfFileException() {
        super();
    }

    /**
     * The message tells what in the RTF input was malformed.
     */
    public RtfFileException(String message) {
        super(message);
    }
}
