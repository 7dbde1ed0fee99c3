package com.tf.thinkdroid.pdf.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * What render objects draw with: the canvas, paint and bitmap, the mapping from user (page)
 * coordinates to device coordinates (user * scaleNumerator / scaleDenominator + translate), the
 * device clip and the same clip in user coordinates, and the color mode.
 */
public final class RenderComps {

    public Canvas canvas;
    public Paint paint;
    public Bitmap bitmap;
    /** the render context that owns this drawing, or null */
    public RenderContext rc;

    public int scaleNumerator = 1;
    public int scaleDenominator = 1;
    public int translateX;
    public int translateY;

    /** clip in device coordinates */
    public XYRect devClip = new XYRect();
    /** devClip mapped back to user coordinates */
    public XYRect userClip = new XYRect();

    public ColorMode colorMode = new ColorMode();

    /** scratch objects reused by the render objects */
    public Matrix matrix = new Matrix();
    public Path path = new Path();

    public RenderComps(Canvas canvas, Paint paint, Bitmap bitmap) {
        this.canvas = canvas;
        this.paint = paint;
        this.bitmap = bitmap;
    }

    public RenderComps(Canvas canvas, Paint paint, Bitmap bitmap, RenderContext rc) {
        this(canvas, paint, bitmap);
        this.rc = rc;
    }

    /**
     * Sets the mapping and the clip.
     */
    public final void setParms(int scaleNumerator, int scaleDenominator, int translateX, int translateY, XYRect devClip,
            ColorMode colorMode) {
        this.scaleNumerator = scaleNumerator;
        // A zero denominator is stored as 1, so the mapping never divides by zero.
        this.scaleDenominator = scaleDenominator == 0 ? 1 : scaleDenominator;
        this.translateX = translateX;
        this.translateY = translateY;
        // The clip is copied, so later changes to the caller's rectangle leave it alone.
        this.devClip = new XYRect(devClip);
        // A null colorMode keeps the current one.
        if (colorMode != null) {
            this.colorMode = colorMode;
        }
        // A zero numerator counts as 1 only here, for the clip; the stored scaleNumerator stays 0.
        int num = scaleNumerator == 0 ? 1 : scaleNumerator;
        int den = this.scaleDenominator;
        // round outwards so that objects on the clip edge are not dropped
        int x0 = (int) Math.floor((double) (devClip.x - translateX) * den / num);
        int y0 = (int) Math.floor((double) (devClip.y - translateY) * den / num);
        int x1 = (int) Math.ceil((double) (devClip.x + devClip.width - translateX) * den / num);
        int y1 = (int) Math.ceil((double) (devClip.y + devClip.height - translateY) * den / num);
        // min and abs keep the size non-negative when a negative numerator flips the scale.
        userClip.set(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
    }

    /**
     * Frees the bitmap.
     */
    public final void recycleObjs() {
        // Leaves bitmap and canvas null; paint and the scratch objects are kept.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        canvas = null;
    }
}
