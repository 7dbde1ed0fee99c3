package com.tf.write.filter.docx.drawingml.model;

/**
 * ST_AlignV of WordprocessingML drawing: vertical alignment of an anchored object.
 * The constant names are the schema values, so {@code valueOf} reads and {@code toString} writes them.
 */
public enum DrawingMLSTAlignV {
    top, bottom, center, inside, outside
}
