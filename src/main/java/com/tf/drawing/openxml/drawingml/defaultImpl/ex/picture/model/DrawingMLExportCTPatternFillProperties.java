package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPatternFillProperties;

public class DrawingMLExportCTPatternFillProperties extends DrawingMLCTPatternFillProperties {
}
