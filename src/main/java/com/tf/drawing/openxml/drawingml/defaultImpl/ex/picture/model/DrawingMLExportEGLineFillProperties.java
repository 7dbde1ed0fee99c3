package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineFillProperties;

public class DrawingMLExportEGLineFillProperties extends DrawingMLEGLineFillProperties {
}
