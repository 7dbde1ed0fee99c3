package com.tf.chart.view.exception;

/**
 * Thrown when a 3D chart cannot be compounded into a 2D chart.
 */
public class CannotCompound3DTo2DChartException extends CannotCompoundOfChartException {

}
