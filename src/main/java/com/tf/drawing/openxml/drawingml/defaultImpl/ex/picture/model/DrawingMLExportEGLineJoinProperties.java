package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineJoinProperties;

public class DrawingMLExportEGLineJoinProperties extends DrawingMLEGLineJoinProperties {
}
