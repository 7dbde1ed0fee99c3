package com.tf.write.filter.rtf.ex;

/**
 * Thrown by the RTF writer when the model it is writing is not built as expected (a container is
 * missing from the container stack...).
 */
public class DocumentStructureException extends Exception {

    private static final long serialVersionUID = 1L;

    public DocumentStructureException() {
        super();
    }

    public DocumentStructureException(String message) {
        super(message);
    }

    /**
     * Keeps the cause so the underlying failure stays in the stack trace.
     */
    public DocumentStructureException(String message, Throwable cause) {
        super(message, cause);
    }
}
