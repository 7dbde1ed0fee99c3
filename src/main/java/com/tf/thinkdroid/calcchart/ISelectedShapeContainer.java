package com.tf.thinkdroid.calcchart;

import com.tf.drawing.IShape;

/**
 * A screen that has a selected shape (the chart being edited, for instance).
 */
public interface ISelectedShapeContainer {

    IShape getSelectedShape();
}
