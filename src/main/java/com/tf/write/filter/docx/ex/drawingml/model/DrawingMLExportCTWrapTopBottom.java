package com.tf.write.filter.docx.ex.drawingml.model;

/**
 * CT_WrapTopBottom: text stays above and below the drawing only.
 */
public final class DrawingMLExportCTWrapTopBottom extends DrawingMLExportWrapObject {
}
