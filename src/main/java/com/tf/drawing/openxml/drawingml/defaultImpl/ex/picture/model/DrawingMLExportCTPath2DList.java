package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DList;

public class DrawingMLExportCTPath2DList extends DrawingMLCTPath2DList {
}
