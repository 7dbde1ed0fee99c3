/*
 * Turns a join code set by the caller into the DrawingML line-join object that is written out.
 * getObject builds a new bevel, miter or round element on each call, and returns null while
 * lineJoinType is unset.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineJoinBevel;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineJoinMiterProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineJoinRound;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineJoinProperties;

/**
 * Export view of a line's join: 0 bevel, 1 miter, 2 round.
 */
public class DrawingMLExportEGLineJoinProperties extends DrawingMLEGLineJoinProperties {

    /**
     * Null means no join element is produced. Any value other than 0 or 1 is not rejected, so 5 or
     * -1 both come out as round.
     */
    public Integer lineJoinType = null;

    protected DrawingMLExportContext context = null;

    public DrawingMLExportEGLineJoinProperties(DrawingMLExportContext context) {
        this.context = context;
    }

    public Object getObject() {
        if (lineJoinType == null) {
            return null;
        }
        switch (lineJoinType.intValue()) {
        case 0:
            return new DrawingMLCTLineJoinBevel();
        case 1:
            return new DrawingMLCTLineJoinMiterProperties();
        // Every code except 0 and 1 lands here, so out-of-range codes are silently written as
        // round joins.
        default:
            return new DrawingMLCTLineJoinRound();
        }
    }
}
