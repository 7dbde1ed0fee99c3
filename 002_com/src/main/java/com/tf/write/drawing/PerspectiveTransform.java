/*
 * Holds a 3×3 projective matrix and uses it to map points and java.awt shapes. An instance starts
 * as the identity or as a copy of a caller's array, and translate and concatenate then change its
 * nine fields in place. createTransformedShape walks a shape's path and sends each segment's
 * control points through the private transform, which divides by the homogeneous w term. Because
 * instances are mutable, clone them before composing further if the earlier state must be kept.
 */
package com.tf.write.drawing;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

public final class PerspectiveTransform implements Cloneable {
    
    /**
     * Transformation matrix in row-major order:
     *                           m00 m01 m02
     *                           m10 m11 m12
     *                           m20 m21 m22
     * The last row holds the perspective part.
     */
    double m22;
    double m11;
    double m00;
    double m21;
    double m20;
    double m12;
    double m10;
    double m02;
    double m01;
    
    
    /**
     * Starts as the identity; the other six fields keep their default of zero.
     */
    public PerspectiveTransform() {
        m00 = m11 = m22 = 1.0;
    }
    
    
    /**
     * Reads row i, column j into mij, so each row needs at least three entries or array indexing
     * throws.
     */
    public PerspectiveTransform(double [][] matrix) {
        if (matrix == null) {
            throw new IllegalArgumentException("Argument can't be null");
        }
        m00 = matrix[0][0];
        m01 = matrix[0][1];
        m02 = matrix[0][2];
        m10 = matrix[1][0];
        m11 = matrix[1][1];
        m12 = matrix[1][2];
        m20 = matrix[2][0];
        m21 = matrix[2][1];
        m22 = matrix[2][2];
        
    }
    
    
    /**
     * Builds a pure translation and composes it through concatenate, so the shift is applied after
     * the current mapping. Example: with m00 = m11 = 2, translate(5, 3) maps (1, 1) first to (2,
     * 2) and then to (7, 5).
     */
    public final void translate(double tx, double ty) {
        PerspectiveTransform tmpTransform = new PerspectiveTransform();
        tmpTransform.setToTranslation(tx, ty);
        this.concatenate(tmpTransform);
    }
    
    
    /**
     * All nine fields are overwritten, so any earlier mapping is discarded.
     */
    public final void setToTranslation(double tx, double ty) {
        m00 = 1.0;
        m01 = 0.0;
        m02 = tx;
        m10 = 0.0;
        m11 = 1.0;
        m12 = ty;
        m20 = 0.0;
        m21 = 0.0;
        m22 = 1.0;
    }
    
    
    
    
    /**
     * Replaces this matrix with t × this. A point is therefore mapped by this transform first and
     * by t second.
     */
    public final void concatenate(PerspectiveTransform t) {
        if (t == null) {
            throw new IllegalArgumentException("Argument can't be null");
        }
        
        // Every new value is computed into a local before any field is assigned, because each
        // product reads the old values of this.
        double new_m00 = m00 * t.m00 + m10 * t.m01 + m20 * t.m02;
        double new_m10 = m00 * t.m10 + m10 * t.m11 + m20 * t.m12;
        double new_m20 = m00 * t.m20 + m10 * t.m21 + m20 * t.m22;
        
        double new_m01 = m01 * t.m00 + m11 * t.m01 + m21 * t.m02;
        double new_m11 = m01 * t.m10 + m11 * t.m11 + m21 * t.m12;
        double new_m21 = m01 * t.m20 + m11 * t.m21 + m21 * t.m22;
        
        double new_m02 = m02 * t.m00 + m12 * t.m01 + m22 * t.m02;
        double new_m12 = m02 * t.m10 + m12 * t.m11 + m22 * t.m12;
        double new_m22 = m02 * t.m20 + m12 * t.m21 + m22 * t.m22;
        
        m00 = new_m00;
        m10 = new_m10;
        m20 = new_m20;
        
        m01 = new_m01;
        m11 = new_m11;
        m21 = new_m21;
        
        m02 = new_m02;
        m12 = new_m12;
        m22 = new_m22;
    }
    
    
    
    
    /**
     * Reads two floats per point, starting at srcOff. src and dst may be the same array at the
     * same offset, because each pair is read before it is overwritten.
     */
    private void transform(float [] src, int srcOff, float [] dst, int dstOff, int numPoints)
    {
        if (src == null) {
            throw new IllegalArgumentException("Argument can't be null");
        }
        
        if (dst == null) {
            dst = new float [0 + numPoints * 2];
        }

        for (int i = numPoints; --i >= 0;) {

            float x = src[srcOff++];
            float y = src[srcOff++];

            // w is the homogeneous coordinate. The mapped point is (m00·x + m01·y + m02, m10·x +
            // m11·y + m12) divided by w.
            double w = m20 * x + m21 * y + m22;
            
            // If w is zero the division has no finite result, so the point is copied unchanged.
            if (w == 0) {
                dst[dstOff++] = x;
                dst[dstOff++] = y;
            } else {
            dst[dstOff++] = (float) ((m00 * x + m01 * y + m02) / w);
            dst[dstOff++] = (float) ((  m10 * x + m11 * y + m12) / w);
        }
    }
    }
    
    
    public final String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append("Perspective transform matrix").append("\n");
        
        buff.append(m00).append("\t").append(m01).append("\t").append(m02).append("\n");
        buff.append(m10).append("\t").append(m11).append("\t").append(m12).append("\n");
        buff.append(m20).append("\t").append(m21).append("\t").append(m22).append("\n");
        
        return new String(buff);    
    }
    
    
    /**
     * Object.clone copies the nine primitive fields, so the copy changes independently of this
     * one.
     */
    public final Object clone()
    {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            // this will not happen
            throw new InternalError();
        }
    }
    
    
    /**
     * Compares all nine entries with exact double equality.
     */
    public final boolean equals(Object from)
    {
        // test for equality
        if (from instanceof PerspectiveTransform) {
            PerspectiveTransform trans = (PerspectiveTransform) from;
            return ((m00 == trans.m00) && (m10 == trans.m10) && (m20 == trans.m20) &&
                    (m01 == trans.m01) && (m11 == trans.m11) && (m21 == trans.m21) &&
                    (m02 == trans.m02) && (m12 == trans.m12) && (m22 == trans.m22));
        } else {
            // we are unequal if `from' is null or not a transform
            return (false);
        }
    }
    
    
    /**
     * Returns a new GeneralPath; pSrc itself is not changed.
     */
    public final Shape createTransformedShape(Shape pSrc) {
        GeneralPath result = new GeneralPath();	
        // Passing null asks for the path's raw coordinates, with no extra transform applied by the
        // iterator.
        PathIterator is = pSrc.getPathIterator(null);
        result.setWindingRule(is.getWindingRule());
        // Twelve floats leave room for the largest count passed to transform below.
        float[] coords = new float[12];

        while (!is.isDone())  {
            switch (is.currentSegment(coords)) {
            case PathIterator.SEG_MOVETO:
                transform(coords, 0, coords, 0, 2);
                result.moveTo(coords[0], coords[1]);
                break;
            case PathIterator.SEG_LINETO:
                transform(coords, 0, coords, 0, 2);
                result.lineTo(coords[0], coords[1]);
                break;
            case PathIterator.SEG_QUADTO:
                transform(coords, 0, coords, 0, 4);
                result.quadTo(coords[0], coords[1], coords[2], coords[3]);
                break;
            case PathIterator.SEG_CUBICTO:
                transform(coords, 0, coords, 0, 6);
                result.curveTo(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
                break;
            // A close segment carries no coordinates, so nothing is mapped.
            case PathIterator.SEG_CLOSE:
                result.closePath();
                break;
            }
            // Advances to the next segment; the loop ends once isDone reports the path is used up.
            is.next();
        }
    
        return result;		
    }
    
}
