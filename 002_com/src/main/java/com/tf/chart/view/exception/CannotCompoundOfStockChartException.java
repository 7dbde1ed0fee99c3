package com.tf.chart.view.exception;

/**
 * Thrown when a stock chart cannot be compounded.
 */
public class CannotCompoundOfStockChartException extends CannotCompoundOfChartException {

}
