package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPictureNonVisual;

public class DrawingMLExportCTPictureNonVisual extends DrawingMLCTPictureNonVisual {
}
