/*
 * Paragraph-level properties. The fields are public and hold the parsed values directly, with no
 * checks. Object fields stay null when not given. Primitive booleans default to false whether the
 * value was absent or false.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTextParagraphProperties extends DrawingMLObject {
    /**
     * The four bullet group wrappers declare no fields, so they carry no data beyond which of them
     * is present.
     */
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextBullet _EG_TextBullet = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextBulletColor _EG_TextBulletColor = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextBulletSize _EG_TextBulletSize = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextBulletTypeface _EG_TextBulletTypeface = null;
    public String algn = null;
    /**
     * Same type as DrawingMLCTTextParagraph.endParaRPr, so the same character-property code can
     * read either one.
     */
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextCharacterProperties defRPr = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate32 defTabSz = null;
    /**
     * Primitive flag, like hangingPunct, latinLnBrk and rtl: an absent value cannot be told apart
     * from false.
     */
    public boolean eaLnBrk = false;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList extLst = null;
    public String fontAlgn = null;
    public boolean hangingPunct = false;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextIndent indent = null;
    public boolean latinLnBrk = false;
    /**
     * The line spacing and both paragraph spacings share DrawingMLCTTextSpacing, which declares no
     * fields of its own.
     */
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextSpacing lnSpc = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextIndentLevelType lvl = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextMargin marL = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextMargin marR = null;
    public boolean rtl = false;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextSpacing spcAft = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextSpacing spcBef = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextTabStopList tabLst = null;

}
