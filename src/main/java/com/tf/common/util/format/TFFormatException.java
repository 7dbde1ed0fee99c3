package com.tf.common.util.format;

/**
 * Thrown when a value can't be formatted with a field's picture. The message is the id
 * of the error text that the field shows in place of its result.
 */
public class TFFormatException extends Exception {

    private static final long serialVersionUID = 1L;

    /** the number can't be shown in the requested format */
    public static final String ES_ERROR_NUMBER_FORMAT = "IDMS_ES013";

    /** the picture holds a character that is not a format code */
    public static final String ES_ERROR_UNKNOWN_CHARACTER = "IDMS_ES014";

    /** a quoted text of the picture is not closed */
    public static final String ES_ERROR_UNMATCHED_QUOTES = "IDMS_ES021";

    /**
     * Kept as given. The message is kept separately as the error text id.
     */
    private final int errorType;

    private final String errorMessage;

    public TFFormatException(int errorType, String errorMessage) {
        // The message is the error text id, so getMessage and getErrorMessage return the same
        // string.
        super(errorMessage);
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    public int getErrorType() {
        return errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
