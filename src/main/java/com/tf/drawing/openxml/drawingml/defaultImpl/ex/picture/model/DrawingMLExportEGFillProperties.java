package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties;

public class DrawingMLExportEGFillProperties extends DrawingMLEGFillProperties {
}
