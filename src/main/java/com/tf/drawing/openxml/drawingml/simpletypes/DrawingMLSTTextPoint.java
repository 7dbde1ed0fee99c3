package com.tf.drawing.openxml.drawingml.simpletypes;

public class DrawingMLSTTextPoint {
}
