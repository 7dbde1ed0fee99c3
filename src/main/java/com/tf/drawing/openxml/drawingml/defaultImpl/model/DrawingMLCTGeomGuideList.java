package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * CT_GeomGuideList: the guides (avLst or gdLst) of a geometry. @handwritten
 */
public class DrawingMLCTGeomGuideList extends DrawingMLObject {

    public List<DrawingMLCTGeomGuide> gds = new ArrayList<DrawingMLCTGeomGuide>();

    public void addGd(DrawingMLCTGeomGuide gd) {
        gds.add(gd);
    }

    /**
     * Iterates the live list in the order the guides were added.
     */
    public Iterator<DrawingMLCTGeomGuide> getGds() {
        return gds.iterator();
    }
}
