/*
 * Holds one freehand stroke as a Drawable: a TraceablePath plus optional fill and line colors and
 * a line width. A working instance is built up with moveTo, lineTo and cubicTo, then copied
 * through the prototype constructor, which stores an optimized copy of the prototype's path. draw
 * fills first and then strokes, and a shape with neither color is outlined with a shared dashed
 * paint. Shapes can be rescaled when their view resizes and written to a Parcel as one text line
 * of bounds, path string and style values.
 */
package com.tf.thinkdroid.show.notepad;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.tf.thinkdroid.scribblepad.TraceablePath;

import java.awt.Rectangle;
import java.io.IOException;

public class PenShape extends Drawable implements Parcelable {
	private TraceablePath path;
    /**
     * Once true, moveTo, lineTo and cubicTo are ignored until reset clears it.
     */
    private boolean closed;

    /**
     * A single Paint per shape; style, color and width are set again on every draw.
     */
    private final Paint paint;

    private Integer fillColor;
    private Integer lineColor;
    private float lineWidth;
    
	private static final Paint EMPTY_PAINT;
	
    /**
     * A null prototype, or one with an empty path, gives an empty path; this is how the
     * in-progress stroke is created. Otherwise the prototype's path is optimized into the new path
     * using lineWidth for both arguments. The closed flag is copied from the prototype.
     */
    public PenShape(PenShape prototype, Integer fillColor, Integer lineColor, float lineWidth) {
        TraceablePath path = new TraceablePath();
        // With even-odd filling, areas where a closed stroke crosses itself alternate between
        // filled and unfilled.
        path.setFillType(Path.FillType.EVEN_ODD);

        TraceablePath prototypePath = prototype != null ? prototype.path : null;
        if (prototypePath != null && !prototypePath.isEmpty()) {
            prototypePath.optimize(path, lineWidth, lineWidth);
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);        

        this.paint = paint;

        this.path = path;
        this.fillColor = fillColor;
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;

        this.closed = prototype != null ? prototype.closed : false;
    }
    
	static{
		Paint paint = new Paint();
    	paint.setAntiAlias(true);
    	paint.setStyle(Paint.Style.STROKE);
    	paint.setColor(-0x1000000);
    	// Dash pattern of 2 pixels on and 4 off, starting at phase 0.
    	paint.setPathEffect(new DashPathEffect(new float[]{2f,4f}, 0));
        
    	EMPTY_PAINT = paint;
	}

    @Override
    public void setColorFilter(ColorFilter cf) {
    	// do nothing.
    }

    @Override
    public void setAlpha(int alpha) {
        // do nothing.
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void draw(Canvas canvas) {
        Path path = this.path;
        Paint paint = this.paint;

        Integer fillColor = this.fillColor;
        Integer lineColor = this.lineColor;

        // With neither color set, the path is drawn as a dashed outline.
        if(fillColor == null && lineColor == null) {
            canvas.drawPath(path, EMPTY_PAINT);
        } else {
            // Fill is painted before the stroke so the outline stays visible on top.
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

                // 하이라이터 굵기이면 반투명하게 그린다.
                if (lineWidth == 30f) {
                    paint.setAlpha(76);
                }

                canvas.drawPath(path, paint);
            }
        }
    }
    
    /*
     * Getters
     */

    public final Integer getFillColor() {
        return fillColor;
    }

    public final Integer getLineColor() {
        return lineColor;
    }

    public final float getLineWidth() {
        return lineWidth;
    }
    
    /*
     * Commands
     */

    public final void moveTo(float x, float y) {
        if (!closed) {
            path.moveTo(x, y);
        }
    }
    
    public final void lineTo(float x, float y) {
        if (!closed) {
            path.lineTo(x, y);
        }
    }
    
    final void cubicTo(float cx0, float cy0, float cx1, float cy1, float x, float y) {
    	if (!closed) {
    		path.cubicTo(cx0, cy0, cx1, cy1, x, y);
    	}
    }
    
    public final void close() {
        // The path is closed before the flag is set, so this call itself is not blocked.
        path.close();

        this.closed = true;
    }

    /*
     * Setters
     */

    public final void setLineColor(Integer lineColor) {
        this.lineColor = lineColor;
    }

    public final void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    /*
     * Queries
     */

    public final boolean isEmpty() {
        return path.isEmpty();
    }

    public final void computeBounds(RectF bounds, boolean exact) {
        // Delegates to the path's exact bounds of its points.
        path.computeBounds(bounds, true);
    }

    public final void reset() {
        // Clears the path and reopens it so the working stroke can be reused.
        path.reset();
        closed = false;
    }

    /**
     * Maps previousBounds onto bounds: translate to the origin, scale, then translate to the new
     * origin. For example, going from (0,0,540,405) to (0,0,1080,810) scales by 2, so (100,50)
     * becomes (200,100).
     */
    public final void onBoundsChanged(RectF previousBounds, RectF bounds) {
        float translateX = bounds.left - previousBounds.left;
        float translateY = bounds.top - previousBounds.top;

        float scaleX = bounds.width() / previousBounds.width();
        float scaleY = bounds.height() / previousBounds.height();

        Matrix m = new Matrix();

        m.postTranslate(-previousBounds.left, -previousBounds.top);
        m.postScale(scaleX, scaleY);
        m.postTranslate(previousBounds.left + translateX, previousBounds.top + translateY);

        path.transform(m);
    }

    public final void toSerializedString(Appendable a) throws IOException {
    	// Output format is "x,y,w,h path fill line width". A null color prints as "null", and the
    	// width prints as a float such as "5.0".
    	Rectangle bounds = path.getBounds();
    	
    	a.append(String.valueOf((int)bounds.getX()));
    	a.append(",").append(String.valueOf((int)bounds.getY()));
    	a.append(",").append(String.valueOf((int)bounds.getWidth()));
    	a.append(",").append(String.valueOf((int)bounds.getHeight()));
    	a.append(" ");    	
        path.toVMLPathString(a);
    	a.append(" ").append(String.valueOf(fillColor));
    	a.append(" ").append(String.valueOf(lineColor));
    	a.append(" ").append(String.valueOf(lineWidth));
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The whole shape is written as a single string.
		StringBuilder builder = new StringBuilder();
		try {
			toSerializedString(builder);
			dest.writeString(builder.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
