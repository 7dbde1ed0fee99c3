package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillModeProperties;

public class DrawingMLExportEGFillModeProperties extends DrawingMLEGFillModeProperties {
}
