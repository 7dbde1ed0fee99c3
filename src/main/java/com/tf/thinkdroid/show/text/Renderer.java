package com.tf.thinkdroid.show.text;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.tf.common.imageutil.IDrawingCancelInfo;

/**
 * Draws the laid out text of a shape on a canvas with the attributes of the run being drawn.
 */
public class Renderer {

    final Canvas canvas;

    /** The attributes the next drawing uses. */
    public Attr attr;

    /** Tells the drawing to stop early (for example when the view is going away), or null. */
    public IDrawingCancelInfo cancelInfo;

    public Renderer(Canvas canvas) {
        this.canvas = canvas;
    }

    /** Whether the character ends a line (a paragraph or line break). */
    public static boolean isLineEndChar(char c) {
        return c == '\n' || c == '\r' || c == '\u000b' || c == '\u2028' || c == '\u2029';
    }

    public void setCancelInfo(IDrawingCancelInfo cancelInfo) {
        this.cancelInfo = cancelInfo;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    /** Sets the attributes the next drawing uses. */
    public void setAttr(Attr attr) {
        this.attr = attr;
    }

    public Attr getAttr() {
        return attr;
    }

    private Paint paint() {
        Paint p = attr != null ? attr.getPaint() : new Paint();
        if (attr != null) {
            p.setColor(attr.getColor());
        }
        if (attr != null && attr.getStroke() != null) {
            p.setStrokeWidth(attr.getStroke().mStrokeWidth);
        }
        return p;
    }

    /**
     * Draws the text with its baseline at (x, y). A width greater than 0 stretches or squeezes
     * the text to that width.
     */
    public void drawText(String text, float x, float y, float width) {
        Paint p = paint();
        if (width > 0 && text.length() > 0) {
            float natural = p.measureText(text);
            if (natural > 0) {
                canvas.save();
                canvas.scale(width / natural, 1f, x, y);
                canvas.drawText(text, x, y, p);
                canvas.restore();
                return;
            }
        }
        canvas.drawText(text, x, y, p);
    }

    /** Fills the rectangle with the attributes' color. */
    public void fillRect(int x, int y, int width, int height) {
        Paint p = paint();
        Paint.Style old = p.getStyle();
        p.setStyle(Paint.Style.FILL);
        canvas.drawRect(x, y, x + width, y + height, p);
        p.setStyle(old);
    }

    /** Draws a line with the attributes' color and stroke. */
    public void drawLine(float x1, float y1, float x2, float y2) {
        canvas.drawLine(x1, y1, x2, y2, paint());
    }
}
