package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGGeometry;

public class DrawingMLExportEGGeometry extends DrawingMLEGGeometry {
}
