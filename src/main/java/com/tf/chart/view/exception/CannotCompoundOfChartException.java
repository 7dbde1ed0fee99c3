/*
 * A checked exception carrying an optional message and no state of its own.
 */
package com.tf.chart.view.exception;

public class CannotCompoundOfChartException extends Exception {

    public CannotCompoundOfChartException() {
        super();
    }

    public CannotCompoundOfChartException(String message) {
        super(message);
    }
}
