/*
 * Holds a pattern fill: a prst string with fgClr and bgClr colors, each null until set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPatternFillProperties extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor bgClr = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor fgClr = null;
    public String prst = null;
    /**
     * No code here derives patternIndex from prst or the reverse. setPatternIndex only stores the
     * value, and there is no getter, so readers use the public field.
     */
    public int patternIndex = 0;

    public String getPrst() {
        return prst;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor getBgClr() {
        return bgClr;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor getFgClr() {
        return fgClr;
    }

    public void setPatternIndex(int patternIndex) {
        this.patternIndex = patternIndex;
    }

}
