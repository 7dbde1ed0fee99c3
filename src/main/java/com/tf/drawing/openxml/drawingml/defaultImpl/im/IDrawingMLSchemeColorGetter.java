package com.tf.drawing.openxml.drawingml.defaultImpl.im;

public class IDrawingMLSchemeColorGetter {
}
