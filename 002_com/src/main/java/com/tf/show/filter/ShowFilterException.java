package com.tf.show.filter;

/**
 * Exception from filter module in Show.
 */
public class ShowFilterException extends Exception {
    
    private static final long serialVersionUID = -8424723714548869370L;
    private int errorCode;
    
    /**
     * Constructor with an error code
     *
     * @param errorCode error code
     */
    public ShowFilterException(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Constructor with an error code and {@link Throwable}
     * 
     * @param errorCode error code
     * @param cause The throwable
     */
    public ShowFilterException(int errorCode, Throwable cause) {
        // Stores the given error code together with the cause.
        super(cause);
        this.errorCode = errorCode;
    }
    
    
    public final void setErrorCode(int errorCode) {
        // Sets the code to the given value.
        this.errorCode = errorCode;
    }

    /**
     * Get an error code.
     * 
     * @return An error code   
     */
    public final int getErrorCode() {
        return errorCode;
    }
}
