package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor;

public class DrawingMLExportCTColor extends DrawingMLCTColor {
}
