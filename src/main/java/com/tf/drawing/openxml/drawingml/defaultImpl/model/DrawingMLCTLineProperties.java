/*
 * Gathers the settings of a line: dash, fill and join property groups, alignment, cap and compound
 * strings, head and tail ends, a width and extensions. All fields are public and start null. Each
 * getter returns its field unchanged, so the getters and direct field access always see the same
 * value. The string fields are stored raw, with no check that they hold a known value.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTLineProperties extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineDashProperties _EG_LineDashProperties = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineFillProperties _EG_LineFillProperties = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineJoinProperties _EG_LineJoinProperties = null;
    public String algn = null;
    public String cap = null;
    public String cmpd = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList extLst = null;
    /**
     * headEnd and tailEnd share the same line-end type, so which end of the line a setting applies
     * to depends only on which field holds it.
     */
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineEndProperties headEnd = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineEndProperties tailEnd = null;
    /**
     * A null width means unset; this class supplies no default.
     */
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTLineWidth w = null;

    public String getCap() {
        return cap;
    }

    public String getCmpd() {
        return cmpd;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineDashProperties getEGLineDashProperties() {
        return _EG_LineDashProperties;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineFillProperties getEGLineFillProperties() {
        return _EG_LineFillProperties;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineJoinProperties getEGLineJoinProperties() {
        return _EG_LineJoinProperties;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineEndProperties getHeadEnd() {
        return headEnd;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineEndProperties getTailEnd() {
        return tailEnd;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTLineWidth getW() {
        return w;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList getExtLst() {
        return extLst;
    }

    public String getAlgn() {
        return algn;
    }

}
