package com.tf.cvchart.view.exception;

import com.tf.cvchart.doc.exception.ChartException;

/**
 * HiLo 형태의 차트를 그리기위한 충분한 데이터가 없을 때
 * throw되는 exception.
 */
public class InsufficientHiLoDataException extends ChartException {

    /**
     * The message is passed unchanged to ChartException.
     */
    public InsufficientHiLoDataException(String message) {
        super(message);
    }
    
}
