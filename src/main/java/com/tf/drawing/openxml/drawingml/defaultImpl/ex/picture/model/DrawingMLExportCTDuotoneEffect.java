package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTDuotoneEffect;

public class DrawingMLExportCTDuotoneEffect extends DrawingMLCTDuotoneEffect {
}
