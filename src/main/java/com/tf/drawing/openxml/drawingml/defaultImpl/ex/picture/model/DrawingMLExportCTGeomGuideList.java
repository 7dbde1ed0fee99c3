/*
 * Turns a pool of shape guides into guide models for export. Each call to getGds builds a new
 * list, copying each guide's name and the text form of its formula.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLGuide;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomGuide;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomGuideList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Export view of a guide list made from guides built for the shape.
 */
public class DrawingMLExportCTGeomGuideList extends DrawingMLCTGeomGuideList {

    /**
     * Read on each getGds call; while it is null, getGds returns an empty iterator rather than
     * failing.
     */
    public ArrayList<DrawingMLGuide> guidePool = null;

    protected DrawingMLExportContext context = null;

    public DrawingMLExportCTGeomGuideList(DrawingMLExportContext context) {
        this.context = context;
    }

    public Iterator<DrawingMLCTGeomGuide> getGds() {
        List<DrawingMLCTGeomGuide> guides = new ArrayList<DrawingMLCTGeomGuide>();
        if (guidePool != null) {
            for (DrawingMLGuide guide : guidePool) {
                DrawingMLCTGeomGuide gd = new DrawingMLCTGeomGuide();
                gd.name = guide.name;
                // A guide without a formula gets a null fmla instead of failing on toString.
                gd.fmla = guide.formula == null ? null : guide.formula.toString();
                guides.add(gd);
            }
        }
        return guides.iterator();
    }
}
