/*
 * Holds the 3-D settings of one shape: bevelB and bevelT, the contourClr and extrusionClr colors,
 * contourW and extrusionH as positive coordinates, z, a prstMaterial name and an extension list.
 * Every field starts null, and each one has a getter that returns it unchanged.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTShape3D extends DrawingMLObject {
    /**
     * bevelB and bevelT are separate DrawingMLCTBevel objects, so either can be null while the
     * other is set.
     */
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBevel bevelB = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBevel bevelT = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor contourClr = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate contourW = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList extLst = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor extrusionClr = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate extrusionH = null;
    /**
     * This is a plain String with no check here, so any name written to the field is returned as
     * it is by getPrstMaterial.
     */
    public String prstMaterial = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate z = null;

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBevel getBevelB() {
        return bevelB;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBevel getBevelT() {
        return bevelT;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor getContourClr() {
        return contourClr;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor getExtrusionClr() {
        return extrusionClr;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList getExtLst() {
        return extLst;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate getZ() {
        return z;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate getContourW() {
        return contourW;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate getExtrusionH() {
        return extrusionH;
    }

    public String getPrstMaterial() {
        return prstMaterial;
    }

}
