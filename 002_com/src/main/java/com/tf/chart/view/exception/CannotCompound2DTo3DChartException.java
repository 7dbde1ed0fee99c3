package com.tf.chart.view.exception;

/**
 * Thrown when a 2D chart cannot be compounded into a 3D chart.
 */
public class CannotCompound2DTo3DChartException extends CannotCompoundOfChartException {

}
