package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGShadeProperties;

public class DrawingMLExportEGShadeProperties extends DrawingMLEGShadeProperties {
}
