package com.tf.common.imageutil;

/**
 * user doesnot want to draw image anymore.
 */
public class DrawingRenderingCanceledException extends RuntimeException {

}
