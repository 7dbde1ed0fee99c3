package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineEndProperties;

public class DrawingMLExportCTLineEndProperties extends DrawingMLCTLineEndProperties {
}
