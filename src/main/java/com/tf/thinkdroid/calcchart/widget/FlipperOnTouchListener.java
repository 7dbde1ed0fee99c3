/*
 * Declares a public class that has no fields or methods.
 */
package com.tf.thinkdroid.calcchart.widget;

public class FlipperOnTouchListener {
}
