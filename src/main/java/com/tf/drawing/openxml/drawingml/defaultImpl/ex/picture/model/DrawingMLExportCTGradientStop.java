package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStop;

public class DrawingMLExportCTGradientStop extends DrawingMLCTGradientStop {
}
