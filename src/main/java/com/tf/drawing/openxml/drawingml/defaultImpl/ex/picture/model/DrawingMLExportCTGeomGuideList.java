package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomGuideList;

public class DrawingMLExportCTGeomGuideList extends DrawingMLCTGeomGuideList {
}
