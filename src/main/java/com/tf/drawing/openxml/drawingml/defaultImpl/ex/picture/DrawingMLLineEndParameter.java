package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture;

public class DrawingMLLineEndParameter {
}
