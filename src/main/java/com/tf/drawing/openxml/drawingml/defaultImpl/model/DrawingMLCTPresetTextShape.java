package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * CT_PresetTextShape: a preset text warp with its adjust values. @handwritten
 */
public class DrawingMLCTPresetTextShape extends DrawingMLObject {

    public String prst = null;
    /**
     * avLst may be null even when prst is set.
     */
    public DrawingMLCTGeomGuideList avLst = null;

    public String getPrst() {
        return prst;
    }

    public DrawingMLCTGeomGuideList getAvLst() {
        return avLst;
    }
}
