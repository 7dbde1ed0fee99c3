package com.tf.write.filter.docx.ex.drawingml.model;

/**
 * CT_WrapNone: the drawing floats over or behind the text, which does not wrap around it.
 */
public final class DrawingMLExportCTWrapNone extends DrawingMLExportWrapObject {
}
