package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSRgbColor;

public class DrawingMLExportCTSRgbColor extends DrawingMLCTSRgbColor {
}
