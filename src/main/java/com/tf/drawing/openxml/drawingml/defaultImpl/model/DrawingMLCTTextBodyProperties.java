package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTextBodyProperties {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGText3D _EG_Text3D = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextAutofit _EG_TextAutofit = null;
    public String anchor = null;
    public boolean anchorCtr = false;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate32 bIns = null;
    public com.tf.drawing.openxml.drawingml.im.taghandlers.base.HexBinary compatLnSpc = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList extLst = null;
    public com.tf.drawing.openxml.drawingml.im.taghandlers.base.HexBinary forceAA = null;
    public com.tf.drawing.openxml.drawingml.im.taghandlers.base.HexBinary fromWordArt = null;
    public com.tf.drawing.openxml.drawingml.im.taghandlers.base.HexBinary horzOverflow = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate32 lIns = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextColumnCount numCol = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetTextShape prstTxWarp = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate32 rIns = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle rot = null;
    public com.tf.drawing.openxml.drawingml.im.taghandlers.base.HexBinary rtlCol = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScene3D scene3d = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate32 spcCol = null;
    public com.tf.drawing.openxml.drawingml.im.taghandlers.base.HexBinary spcFirstLastPara = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate32 tIns = null;
    public com.tf.drawing.openxml.drawingml.im.taghandlers.base.HexBinary upright = null;
    public com.tf.drawing.openxml.drawingml.im.taghandlers.base.HexBinary vert = null;
    public com.tf.drawing.openxml.drawingml.im.taghandlers.base.HexBinary vertOverflow = null;
    public com.tf.drawing.openxml.drawingml.im.taghandlers.base.HexBinary wrap = null;

}
