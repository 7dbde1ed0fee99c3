/*
 * Implements the line graphics interface over an Android canvas with one stroke paint. The base
 * class sets the paint's width, dash effect, color and bitmap texture before lines and shapes are
 * stroked. A nested class builds small texture bitmaps for line patterns by drawing points onto a
 * canvas wrapped around each bitmap.
 */
package com.tf.thinkdroid.calcchart.view.chart;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.tf.cvchart.view.abs.ChartLineGraphics;

import java.awt.Shape;

public final class AndroidChartLineGraphics extends ChartLineGraphics {
    private Paint paint = new Paint();
    
    public AndroidChartLineGraphics()  {
        // Butt caps and miter joins are set once; later calls change only width, dash, color,
        // shader and anti-aliasing.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStrokeJoin(Paint.Join.MITER);
    }

    @Override
    protected ChartLineGraphics.LinePatternGraphics<Canvas, Bitmap> createLinePatternGraphics() {
        return new AndroidLinePatternGraphics();
    }

    @Override
    protected void drawLine(double x1, double y1, double x2, double y2) {
        ((Canvas)g).drawLine((float)x1, (float)y1, (float)x2, (float)y2, paint);
    }

    @Override
    protected void drawStroke(Shape s) {
        // Uses the shared path from the chart graphics converter and strokes it at once.
        Path path = AndroidChartGraphics.toPath(s);
        ((Canvas)g).drawPath(path, paint);
    }

    @Override
    protected float getStrokeWidth(short width) {
        // Maps width codes to pixels: 1 gives 2 and 2 gives 3. The codes -1 and 0, and any other
        // code, give 1 with anti-aliasing, or 0 (Android's hairline) without it.
        switch (width) {
        case -1:
        case 0:
            return paint.isAntiAlias() ? 1f : 0f;

        case 1:
            return 2.0f;

        case 2:
            return 3.0f;
        
        default:
            if (paint.isAntiAlias()) {
                return 1.f;
            }
            return 0.f;
        }
    }
    
    @Override
    public void setAntiAlias(boolean antiAlias) {
        paint.setAntiAlias(antiAlias);
    }

    @Override
    protected void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    protected void setStroke(float width, float[] dash) {
        paint.setStrokeWidth(width);
        // A dash array becomes a dash effect starting at phase 0; a null array removes any
        // existing effect, giving solid lines.
        if (dash != null) {
            paint.setPathEffect(new DashPathEffect(dash, 0f));
        } else if (paint.getPathEffect() != null) {
            paint.setPathEffect(null);
        }
    }

    @Override
    protected void setTexture(Object texture) {
        Bitmap bm = (Bitmap)texture;
        // A bitmap becomes a repeating shader; null clears any shader so the plain color is used.
        if (bm != null) {
            paint.setShader(new BitmapShader(bm, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        } else if (paint.getShader() != null) {
            paint.setShader(null);
        }
    }
    
    private static final class AndroidLinePatternGraphics extends ChartLineGraphics.LinePatternGraphics {
        private Paint paint = new Paint();

        @Override
        public void clear(int color) {
            ((Canvas)textureGraphics).drawColor(0xFFFFFFFF);
        }
        
        @Override
        protected Object createImage(int width, int height) {
            // Creates an 8 by 8 ARGB_4444 bitmap to hold the texture.
            return Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_4444);
        }

        @Override
        public void drawPoint(int x, int y) {
            ((Canvas)textureGraphics).drawPoint(x, y, paint);
        }

        @Override
        protected Object getImageGraphics(Object bitmap) {
            Bitmap bm = (Bitmap)bitmap;
            // Each bitmap gets its own canvas, through which drawPoint and clear paint into the
            // texture.
            return new Canvas(bm);
        }

        @Override
        protected int getImageHeight(Object bitmap) {
            return ((Bitmap)bitmap).getHeight();
        }

        @Override
        protected int getImageWidth(Object bitmap) {
            return ((Bitmap)bitmap).getWidth();
        }

        @Override
        public void setColor(int color) {
            paint.setColor(color);
        }
    }
}
