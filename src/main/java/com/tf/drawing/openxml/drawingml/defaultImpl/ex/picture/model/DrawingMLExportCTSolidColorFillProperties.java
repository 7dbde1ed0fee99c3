package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSolidColorFillProperties;

public class DrawingMLExportCTSolidColorFillProperties extends DrawingMLCTSolidColorFillProperties {
}
