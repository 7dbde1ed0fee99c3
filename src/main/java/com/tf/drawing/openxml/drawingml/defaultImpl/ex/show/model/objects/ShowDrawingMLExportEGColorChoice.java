package com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.model.objects;

public class ShowDrawingMLExportEGColorChoice {
}
