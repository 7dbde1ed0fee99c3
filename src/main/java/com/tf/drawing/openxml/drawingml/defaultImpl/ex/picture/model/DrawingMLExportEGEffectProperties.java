package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGEffectProperties;

public class DrawingMLExportEGEffectProperties extends DrawingMLEGEffectProperties {
}
