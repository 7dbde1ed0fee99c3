/*
 * An empty public class that has no fields, methods or behavior.
 */
package com.tf.thinkdroid.calc.edit.view;

public class MultiShapeBoundsAdapter {
}
