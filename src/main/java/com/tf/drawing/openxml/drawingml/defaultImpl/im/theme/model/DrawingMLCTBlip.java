package com.tf.drawing.openxml.drawingml.defaultImpl.im.theme.model;

public class DrawingMLCTBlip {

}
