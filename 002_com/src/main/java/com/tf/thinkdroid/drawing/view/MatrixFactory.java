package com.tf.thinkdroid.drawing.view;

import android.graphics.Matrix;

import com.tf.drawing.IShape;
import com.tf.drawing.TextFormat;

public final class MatrixFactory {
    
    private MatrixFactory() {}
    
    /**
     * Creates the transform matrix to be applied to path object.
     * <br><br>The position of the bounds of the shape is expected to be (0, 0) 
     * when the value is passed in 'width', 'height' parameters.
     */
    public static Matrix createPathMatrix(IShape shape, float width, float height, boolean inverse) {
        // The steps run in this order: move the centre to the origin, flip, rotate, then move
        // back, so the shape turns and flips about its own centre. A shape with no flip and no
        // rotation gets the identity matrix.
        Matrix matrix = new Matrix();
        boolean flipH = shape.isFlipH();
        boolean flipV = shape.isFlipV();
        double rotation = shape.getRotation();

        if (flipH || flipV || rotation != 0.0) {
            float cx = 0.5f * width;
            float cy = 0.5f * height;
            float scaleX = (flipH) ? -1 : 1;
            float scaleY = (flipV) ? -1 : 1;
            
            float deg = (float) rotation;
            // A single flip mirrors the direction of rotation, so the angle is negated. Flipping
            // both ways is a 180 degree turn and keeps the sign.
            if (flipH ^ flipV) {
                deg = -deg;
            }
            // With inverse set, the sign of the angle is reversed as well, unless exactly one flip
            // is set: the result is then a mirror, which is its own inverse. The flip is kept, since
            // a flip undoes itself.
            float rot = (inverse && !(flipH ^ flipV)) ? -deg : deg;
            
            matrix.setTranslate(-cx, -cy);
            matrix.postScale(scaleX, scaleY);
            matrix.postRotate(rot);
            matrix.postTranslate(cx, cy);
        }
        return matrix;
    }
    
    /**
     * Creates the transform matrix to be applied to text.
     */
    static Matrix createTextMatrix(IShape shape, TextFormat textFormat, 
            float width, float height) {
        
        Matrix matrix = new Matrix();
        float rotation = (float) shape.getRotation();
        boolean flipV = shape.isFlipV();
        
        if (rotation != 0.0f) {
            rotation = shape.isFlipH() ^ flipV ? -rotation : rotation;
        }
        
        // Font rotation counts quarter turns, for example a value of 1 adds 90 degrees.
        rotation += (textFormat.getFontRotation() * 90.0);
        float cx = 0.5f * width;
        float cy = 0.5f * height;
        
        // Only a vertical flip turns the text by another 180 degrees. Text is never mirrored.
        if (!flipV) {
            matrix.postRotate(rotation, cx, cy);
        } else {
            matrix.postRotate(rotation + 180, cx, cy);
        }
        
        return matrix;
    }

}
