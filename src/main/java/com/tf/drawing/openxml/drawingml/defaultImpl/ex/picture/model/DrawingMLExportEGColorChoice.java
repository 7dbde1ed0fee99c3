package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;

public class DrawingMLExportEGColorChoice extends DrawingMLEGColorChoice {
}
