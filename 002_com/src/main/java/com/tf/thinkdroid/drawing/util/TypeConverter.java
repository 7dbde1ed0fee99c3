/*
 * Converts java.awt geometry and MSO colors into their Android equivalents. Both path methods
 * replay a PathIterator segment by segment onto a new android.graphics.Path and set its fill rule
 * to even-odd. The color method resolves an MSOColor against a shape and packs it into an ARGB int
 * with an opacity given by the caller.
 */
package com.tf.thinkdroid.drawing.util;

import android.graphics.Path;

import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

/**
 * This class provides useful methods for converting among Java,
 * OOXML and Drawing API's common type.
 * 
 */
public final class TypeConverter {
    /*
     * Prevents from instantiating.
     */
    private TypeConverter() {
    }
    
    /**
     * Converts java.awt.GeneralPath to android.graphics.Path data
     * @param generalPath java.awt.GeneralPath
     * @return android.graphics.Path
     */
    public static android.graphics.Path convert(GeneralPath generalPath) {
        android.graphics.Path result = new android.graphics.Path();
        // Passing null gives the segments in the path's own coordinates, with no transform
        // applied.
        PathIterator iterator = generalPath.getPathIterator(null);
        
        // Six floats fit the largest segment, a cubic with two control points and an end point;
        // shorter segments read only the leading entries.
        float[] coords = new float[6];
        
        while (!iterator.isDone()) {
            int type = iterator.currentSegment(coords);
            switch (type) {
                case PathIterator.SEG_MOVETO :
                    result.moveTo(coords[0], coords[1]);
                    break;
                case PathIterator.SEG_LINETO :
                    result.lineTo(coords[0], coords[1]);
                    break;
                case PathIterator.SEG_QUADTO :
                    result.quadTo(coords[0], coords[1], coords[2], coords[3]);
                    break;
                case PathIterator.SEG_CUBICTO :
                    result.cubicTo(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
                    break;
                case PathIterator.SEG_CLOSE :
                    result.close();
                    break;
            }

            // The iterator must be advanced after each segment, or the loop would read the same
            // segment forever.
            iterator.next();
        }
        
        // Even-odd makes overlapping sub-paths cut holes; the source path's winding rule is not
        // carried over.
        result.setFillType(android.graphics.Path.FillType.EVEN_ODD);	                
        
        return result;
    }
    
    /**
     * Converts java.awt.geom.PathIterator to android.graphics.Path data
     * @param iterator java.awt.geom.PathIterator
     * @return android.graphics.Path
     */
    public static android.graphics.Path convertPathFromPathIterator(PathIterator iterator) {
        // This does the same conversion as convert(GeneralPath), but the caller supplies the
        // iterator, so any transform it already applies is kept, and the iterator is used up.
        android.graphics.Path result = new android.graphics.Path();
        
        float[] coords = new float[6];
        
        while (!iterator.isDone()) {
            int type = iterator.currentSegment(coords);
            switch (type) {
                case PathIterator.SEG_MOVETO :
                    result.moveTo(coords[0], coords[1]);
                    break;
                case PathIterator.SEG_LINETO :
                    result.lineTo(coords[0], coords[1]);
                    break;
                case PathIterator.SEG_QUADTO :
                    result.quadTo(coords[0], coords[1], coords[2], coords[3]);
                    break;
                case PathIterator.SEG_CUBICTO :
                    result.cubicTo(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
                    break;
                case PathIterator.SEG_CLOSE :
                    result.close();
                    break;
            }

            iterator.next();
        }
        result.setFillType(android.graphics.Path.FillType.EVEN_ODD);	                
        return result;
    }
    
    /**
     * Convert a MSOColor in the given alpha.
     * 
     * @param msoColor color to convert
     * @param alpha alpha value from 0.0 to 1.0
     * @param shape shape used to resolve the color
     * @return ARGB color value
     */
    public static int convert(MSOColor msoColor, double alpha, IShape shape) {
        // The color's own alpha byte from getRGB is masked off below.
        int color = msoColor.toRGBColor(shape).getRGB();
        // Alpha is scaled to 0..255 and clamped. For example, 0.5 gives 127.5, which rounds to
        // 128; 1.2 gives 306, which clamps to 255; and negative values clamp to 0.
        int alphaChannel = Math.max(0, Math.min((int) Math.round(alpha * 255), 255));
        // For example, alpha 128 with color 0xFF336699 gives 0x80336699.
        return alphaChannel << 24 | (0x00ffffff & color);
    }
}
