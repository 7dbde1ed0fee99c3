package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture;

public class DrawingMLArgumentPoint {
}
