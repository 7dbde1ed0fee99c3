/*
 * Holds text body settings as public fields with no methods: lIns, tIns, rIns and bIns, numCol and
 * spcCol, rot and vert, the strings anchor, horzOverflow, vertOverflow and wrap, plus prstTxWarp,
 * scene3d, _EG_Text3D, _EG_TextAutofit and an extension list.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTextBodyProperties extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGText3D _EG_Text3D = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextAutofit _EG_TextAutofit = null;
    public String anchor = null;
    /**
     * anchorCtr is a Boolean and stays null when unset. The primitive flags compatLnSpc, forceAA,
     * fromWordArt, rtlCol, spcFirstLastPara and upright read false when unset, so for them an
     * absent value and false look the same.
     */
    public Boolean anchorCtr = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate32 bIns = null;
    public boolean compatLnSpc = false;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList extLst = null;
    public boolean forceAA = false;
    public boolean fromWordArt = false;
    public String horzOverflow = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate32 lIns = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextColumnCount numCol = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetTextShape prstTxWarp = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate32 rIns = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle rot = null;
    public boolean rtlCol = false;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScene3D scene3d = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate32 spcCol = null;
    public boolean spcFirstLastPara = false;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate32 tIns = null;
    public boolean upright = false;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextVerticalType vert = null;
    public String vertOverflow = null;
    public String wrap = null;

}
