package com.tf.write.filter.docx.drawingml.model;

/**
 * ST_WrapText of WordprocessingML drawing: on which sides text wraps around an object.
 * The constant names are the schema values, so {@code valueOf} reads and {@code toString} writes them.
 */
public enum DrawingMLSTWrapText {
    bothSides, left, right, largest
}
