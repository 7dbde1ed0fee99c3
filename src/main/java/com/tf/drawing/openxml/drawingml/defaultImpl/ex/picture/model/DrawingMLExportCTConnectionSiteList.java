package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectionSiteList;

public class DrawingMLExportCTConnectionSiteList extends DrawingMLCTConnectionSiteList {
}
