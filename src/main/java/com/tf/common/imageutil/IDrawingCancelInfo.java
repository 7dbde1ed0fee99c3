package com.tf.common.imageutil;

/**
 * Asked by long drawing jobs whether they should stop.
 */
public interface IDrawingCancelInfo {

	/**
	 * @return true if the drawing has been canceled
	 */
	boolean isCanceled();
}
