package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineDashProperties;

public class DrawingMLExportEGLineDashProperties extends DrawingMLEGLineDashProperties {
}
