/*
 * Holds four long values, l, t, r and b, exactly as given to the constructor, with no scaling or
 * checks, and has no other behaviour.
 */
package com.tf.write.filter.docx.ex.drawingml.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLObject;

/**
 * CT_EffectExtent object implementation
 *
 */
public final class DrawingMLExportCTEffectExtent extends DrawingMLObject {

    public long l;
    
    public long t;
    
    public long r;
    
    public long b;
    
    public DrawingMLExportCTEffectExtent(long l, long t, long r, long b) {
        this.l = l;
        this.t = t;
        this.r = r;
        this.b = b;
    }
}
