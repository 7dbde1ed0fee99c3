/*
 * A drawable stroke made of a TraceablePath plus optional fill and line colours and a line width.
 * The path-building methods do nothing once close has been called, until reset clears both the
 * path and the closed flag. The copying constructor fills a new path from another shape's path
 * through that path's optimize method; the input handler uses this to turn its reusable drawing
 * stroke into a committed shape. draw fills and then strokes, or outlines the path dashed when
 * both colours are null. toSerializedString writes the bounds, the VML path text and the style,
 * and writeToParcel sends that text.
 */
package com.tf.thinkdroid.scribblepad;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import java.awt.Rectangle;
import java.io.IOException;

/** A class handles scribble shapes.
 *
 * @see TraceablePath
 */
public class ScribbleShape extends Drawable implements Parcelable {

    /**
     * Dashed black outline, 2 on and 4 off, used when a shape has neither fill nor line colour so
     * it stays visible.
     */
    private static final Paint EMPTY_PAINT;
    static {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        paint.setPathEffect(new DashPathEffect(new float[]{2, 4}, 0));
        EMPTY_PAINT = paint;
    }

    /**
     * One Paint per shape, reused by every draw call; style, colour and width are set again before
     * each drawPath.
     */
    private final Paint paint;

    private final TraceablePath path;

    private boolean closed;
    
    private Integer fillColor;

    private Integer lineColor;
    
    private float lineWidth;

    /**
     * Creates a new ScribbleShape with existing shape (which is used for
     * optimizing) and color and style.
     *
     * It makes new ScribbleShape with optimized {@link TraceablePath}.
     *
     * @param target the target shape, null for creating new shape.
     * @param fill the color for fill, null if no color for filling.
     * @param line the color for line, null if no color for stroking(line).
     * @param lineWidth the width of line
     */
    ScribbleShape(ScribbleShape target, Integer fill, Integer line, float lineWidth) {
        TraceablePath path = new TraceablePath();
        // With the even-odd rule, areas where a self-crossing stroke overlaps itself are left
        // unfilled.
        path.setFillType(Path.FillType.EVEN_ODD);
        TraceablePath targetPath = (target != null) ? target.path : null;
        // With a null or empty target the new path stays empty, as for the pad's drawing dummy.
        if ((targetPath != null) && (!targetPath.isEmpty()))
            targetPath.optimize(path, lineWidth, lineWidth);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        this.paint = paint;
        this.path = path;
        this.fillColor = fill;
        this.lineColor = line;
        this.lineWidth = lineWidth;
        
        // A closed stroke stays closed in its copy, so further path calls on the copy are ignored
        // too.
        this.closed = (target != null) ? target.closed : false;
    }

    final void close() {
        path.close();
        closed = true;
    }

    public final void computeBounds(RectF bounds, boolean exact) {
        path.computeBounds(bounds, true);
    }

    final void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        if (!closed) path.cubicTo(x1, y1, x2, y2, x3, y3);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void draw(Canvas canvas) {
        TraceablePath path = this.path;
        Paint paint = this.paint;

        Integer fillColor = this.fillColor;
        Integer lineColor = this.lineColor;
        // Both colours null means the placeholder dashed outline instead of nothing.
        if (fillColor == null && lineColor == null) {
            canvas.drawPath(path, EMPTY_PAINT);
        }
        else {
            // Fill is drawn before the outline, so the stroke lies on top of the fill's edge.
            if (fillColor != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(fillColor);
                canvas.drawPath(path, paint);
            }
            if (lineColor != null) {
                float lineWidth = this.lineWidth;
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(lineColor);
                paint.setStrokeWidth(lineWidth);
                canvas.drawPath(path, paint);
            }
        }
    }

    final Integer getFillColor() {
        return this.fillColor;
    }

    final Integer getLineColor() {
        return lineColor;
    }
    
    public final float getLineWidth() {
        return this.lineWidth;
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    final boolean isEmpty() {
        return path.isEmpty();
    }

    final void lineTo(float x, float y) {
        // All three path methods are ignored after close, so a closed stroke cannot grow until
        // reset.
        if (!closed) path.lineTo(x, y);
    }

    final void moveTo(float x, float y) {
        if (!closed) path.moveTo(x, y);
    }

    /**
     * Clearing closed is needed as well, otherwise the next stroke drawn in this shape would
     * ignore every path call.
     */
    final void reset() {
        path.reset();
        closed = false;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    final void setFillColor(Integer color) {
        this.fillColor = color;
    }

    final void setLineColor(Integer color) {
        this.lineColor = color;
    }
    
    public final void setLineWidth(float width) {
        this.lineWidth = width;
    }

    /**
     * Writes "x,y,w,h path fill line width" separated by spaces; colours are signed ints and null
     * gives "null", e.g. a black line is written as -16777216.
     */
    public final void toSerializedString(Appendable destination)
            throws IOException {
        Rectangle bounds = this.path.getBounds();
        destination.append(String.valueOf(bounds.x));
        destination.append(",").append(String.valueOf(bounds.y));
        destination.append(",").append(String.valueOf(bounds.width));
        destination.append(",").append(String.valueOf(bounds.height));
        destination.append(" ");
        this.path.toVMLPathString(destination);
        destination.append(" ").append(String.valueOf(this.fillColor));
        destination.append(" ").append(String.valueOf(this.lineColor));
        destination.append(" ").append(String.valueOf(this.lineWidth));
    }

    public final void transform(Matrix matrix) {
        path.transform(matrix);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        StringBuilder builder = new StringBuilder();
        // On IOException nothing is written to the parcel and only a stack trace is printed.
        try {
            toSerializedString(builder);
            dest.writeString(builder.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
