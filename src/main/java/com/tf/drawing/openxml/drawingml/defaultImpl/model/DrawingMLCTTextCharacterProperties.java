/*
 * Mutable holder for a text run's character properties. Every field is public, is filled in
 * directly by outside code and is never checked, so any combination of values can appear.
 * Object-typed fields are null when not given. The primitive fields fall back to false or zero, so
 * for them an absent value cannot be told apart from an explicit one.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTextCharacterProperties extends DrawingMLObject {
    /**
     * These four group wrappers are filled in separately. Their content is read through each
     * wrapper's own object field or getter.
     */
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGEffectProperties _EG_EffectProperties = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties _EG_FillProperties = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextUnderlineFill _EG_TextUnderlineFill = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextUnderlineLine _EG_TextUnderlineLine = null;
    public String altLang = null;
    /**
     * Boxed, so null can mean "not given" as distinct from an explicit false. The same holds for
     * field i below.
     */
    public Boolean b = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage baseline = null;
    public String bmk = null;
    public String cap = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextFont cs = null;
    /**
     * Primitive, so a missing value reads the same as false. This holds for err, kumimoji,
     * noProof, normalizeH and smtClean too.
     */
    public boolean dirty = false;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextFont ea = null;
    public boolean err = false;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList extLst = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor highlight = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTHyperlink hlinkClick = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTHyperlink hlinkMouseOver = null;
    public Boolean i = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextNonNegativePoint kern = null;
    public boolean kumimoji = false;
    public String lang = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextFont latin = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineProperties ln = null;
    public boolean noProof = false;
    public boolean normalizeH = false;
    public boolean smtClean = false;
    /**
     * Reads 0 both when the value was never set and when it was set to zero.
     */
    public int smtId = 0;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextPoint spc = null;
    public String strike = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextFont sym = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextFontSize sz = null;
    public String u = null;

}
