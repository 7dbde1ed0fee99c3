package com.tf.drawing.openxml.drawingml.defaultImpl.ex.show;

public class ShowDrawingMLExportObjectFactory {
}
