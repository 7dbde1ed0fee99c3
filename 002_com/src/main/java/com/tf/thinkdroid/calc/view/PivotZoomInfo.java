/*
 * Package-private holder of a book-space pivot point and a zoom factor.
 */
package com.tf.thinkdroid.calc.view;

final class PivotZoomInfo 
{
	float bookPivotX;
	
	float bookPivotY;
	
	float zoomFactor;
}
