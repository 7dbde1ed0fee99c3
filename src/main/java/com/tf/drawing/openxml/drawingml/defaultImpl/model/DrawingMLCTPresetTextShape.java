package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPresetTextShape extends DrawingMLObject {

}
