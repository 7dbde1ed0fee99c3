package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveSize2D;

public class DrawingMLExportCTPositiveSize2D extends DrawingMLCTPositiveSize2D {
}
