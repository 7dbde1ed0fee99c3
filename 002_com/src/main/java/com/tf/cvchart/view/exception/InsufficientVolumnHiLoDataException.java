package com.tf.cvchart.view.exception;

import com.tf.cvchart.doc.exception.ChartException;

/**
 * Volumn HiLo가 some quotation data에 의해 ready되지 않았
 * 때 throw되는 exception
 */
public class InsufficientVolumnHiLoDataException extends ChartException {
    
    /**
     * The message is passed unchanged to ChartException.
     */
    public InsufficientVolumnHiLoDataException(String message) {
        super(message);
    }
    
}
