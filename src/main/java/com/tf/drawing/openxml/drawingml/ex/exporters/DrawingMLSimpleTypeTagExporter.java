package com.tf.drawing.openxml.drawingml.ex.exporters;

public class DrawingMLSimpleTypeTagExporter<ObjectType> {
}
