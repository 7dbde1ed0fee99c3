package com.tf.thinkdroid.pdf.pdf;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.tf.thinkdroid.pdf.render.XYRect;

/**
 * Graphics Path
 */
final class GfxPath implements Cloneable {

	int type = 0;
	boolean justMoved = false;
	
	Path path = new Path();

	public RectF rectF = new RectF();
	float lastY = 0, lastX = 0;
	float firstY = 0, firstX = 0;
	boolean bLastLineHor = false;
	boolean bFinalized = false;
	int numSegments = 0;
	boolean bIsRect = true;
	boolean bClosed = true;

	GfxPath(){
		type = 0;
	}

	/**
	 * Clone an object
	 */
	@Override
	public final Object clone(){
		GfxPath gfxPath = new GfxPath();
		gfxPath.justMoved = justMoved;
		// set copies the contents, so the clone's path can be transformed without affecting this
		// one.
		gfxPath.path.set(path);
		gfxPath.rectF.set(rectF);
		gfxPath.firstX = firstX;
		gfxPath.firstY = firstY;
		gfxPath.lastX = lastX;
		gfxPath.lastY = lastY;
		gfxPath.bLastLineHor = bLastLineHor;
		gfxPath.bFinalized = bFinalized;
		gfxPath.numSegments = numSegments;
		gfxPath.bIsRect = bIsRect;
		gfxPath.bClosed = bClosed;
		gfxPath.type = type;
		return gfxPath;
	}

    /**
     * Compute Bounding Box
     * 
     * @param matrix
     */
    public final void finalize(float[] matrix) {
    	// This is an overload taking a matrix, not the garbage-collection hook. It transforms the
    	// path in place only once; later calls with another matrix change nothing.
    	if (!bFinalized) {
    		float[] values = new float[9];
    		// The PDF matrix [a b c d e f] maps onto Android's 3x3 layout; the perspective row
    		// stays 0 0 1 for an affine transform.
    		values[Matrix.MSCALE_X] = matrix[0];
    		values[Matrix.MSKEW_Y] = matrix[1];
    		values[Matrix.MSKEW_X] = matrix[2];
    		values[Matrix.MSCALE_Y] = matrix[3];
    		values[Matrix.MTRANS_X] = matrix[4];
    		values[Matrix.MTRANS_Y] = matrix[5];
    		values[8] = 1f;
    		Matrix matrix_ = new Matrix();
			matrix_.setValues(values);

			path.transform(matrix_);
			path.computeBounds(rectF, false);
	
	    	// make sure the bottom > top and right > left
	    	float tmp = 0;
	    	if (rectF.bottom < rectF.top) {
	    		tmp = rectF.bottom;
	    		rectF.bottom = rectF.top;
	    		rectF.top = tmp;
	    	}
	    	if (rectF.right < rectF.left) {
	    		tmp = rectF.right;
	    		rectF.right = rectF.left;
	    		rectF.left = tmp;
	    	}

	    	// a skewed or rotated path is no longer an axis-aligned rectangle
			if ((matrix[1] != 0 || matrix[2] != 0)){
				bIsRect = false;
			}
	
			bFinalized = true;
    	}
   	}

    /**
     * Get Bounding Box
     * 
     * @param matrix
     * @param lineWidth
     * @return the bounding box of the GfxPath
     */
    final XYRect getBBox(float[] matrix, float lineWidth) {
    	finalize(matrix);

    	XYRect bbox = new XYRect();
    	// Line widths up to 2 are used whole as the margin, larger ones are halved; 4 and 2 both
    	// give a margin of 2.
    	if (lineWidth > 2) {
    		lineWidth /= 2f;
    	}

    	bbox.x = (int)(rectF.left - lineWidth);
    	bbox.y = (int)(rectF.top - lineWidth);
    	// Adding 0.9999 rounds the far edge up. Left 10.2 and right 20.3 with margin 0 give x=10
    	// and width 11. The int cast truncates toward zero.
    	bbox.width = (int)(rectF.right + lineWidth + 0.9999f - bbox.x);
    	// Width and height are at least 1, so a straight horizontal or vertical path still gets a
    	// box.
    	if (bbox.width <= 0) {
    		bbox.width = 1;
    	}
    	bbox.height = (int)(rectF.bottom + lineWidth + 0.9999f - bbox.y);
    	if (bbox.height <= 0) {
    		bbox.height = 1;
    	}
    	return bbox;
    }
 
    /**
     * Get a native path of a GfxPath
     * 
     * @param matrix
     * @return The native path
     */
    final Path getNativePath(float[] matrix) {
    	finalize(matrix);

    	// A copy is returned, so callers cannot alter the stored path; getPath returns the live
    	// instance.
    	return new Path(path);
    }

    /**
     * Get number of segments
     */
    public final int getNumSegments() {
    	return numSegments;
    }

    final Path getPath() {
		return path;
    }

    /**
     * @return true if path is closed
     */
    public final boolean isClosed() {
    	return bClosed;
    }

   	/**
   	 * @return true if path is rectangle
   	 */
	public final boolean isRect() {
		return bIsRect;
	}

}
