/*
 * Extends Android's Path and copies each supported drawing call into a java.awt.geom GeneralPath,
 * so the same geometry can be read back segment by segment. Absolute and relative move, line, quad
 * and cubic calls, close, reset, set and transform update both paths in step. The other Path
 * mutators throw UnsupportedOperationException before touching either path. optimize replays a
 * filtered copy of the traced segments, toVMLPathString renders them as VML path text, and
 * writeToParcel stores that text.
 */
package com.tf.thinkdroid.scribblepad;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;

public class TraceablePath extends Path implements Parcelable {
    /**
     * Traced copy of the geometry in absolute coordinates. set replaces it with a clone rather
     * than sharing it, and getBounds, optimize and toVMLPathString read it.
     */
    private GeneralPath tracedPath = new GeneralPath();
    
    public void addArc(RectF oval, float startAngle, float sweepAngle) {
        throw new UnsupportedOperationException("Not implemented yet.");
    }
    
    public void addCircle(float x, float y, float radius, android.graphics.Path.Direction dir) {
        throw new UnsupportedOperationException("Not implemented yet.");
    }
    
    public void addOval(RectF oval, android.graphics.Path.Direction dir) {
        throw new UnsupportedOperationException("Not implemented yet.");
    }
    
    public void addPath(Path src) {
        if (src instanceof TraceablePath) {
            throw new UnsupportedOperationException("Not implemented yet.");
        } else {
            throw new UnsupportedOperationException("Source path should be a TraceablePath instance.");
        }
    }
    
    public void addPath(Path src, float dx, float dy) {
        if (src instanceof TraceablePath) {
            throw new UnsupportedOperationException("Not implemented yet.");
        } else {
            throw new UnsupportedOperationException("Source path should be a TraceablePath instance.");
        }
    }
    
    public void addPath(Path src, Matrix matrix) {
        if (src instanceof TraceablePath) {
            throw new UnsupportedOperationException("Not implemented yet.");
        } else {
            throw new UnsupportedOperationException("Source path should be a TraceablePath instance.");
        }
    }
    
    public void addRect(float left, float top, float right, float bottom, android.graphics.Path.Direction dir) {
        throw new UnsupportedOperationException("Not implemented yet.");
    }
    
    public void addRect(RectF rect, android.graphics.Path.Direction dir) {
        throw new UnsupportedOperationException("Not implemented yet.");
    }
    
    public void addRoundRect(RectF rect, float rx, float ry, android.graphics.Path.Direction dir) {
        throw new UnsupportedOperationException("Not implemented yet.");
    }
    
    public void addRoundRect(RectF rect, float[] radii, android.graphics.Path.Direction dir) {
        throw new UnsupportedOperationException("Not implemented yet.");
    }
    
    public void arcTo(RectF oval, float startAngle, float sweepAngle) {
        throw new UnsupportedOperationException("Not implemented yet.");
    }
    
    public void arcTo(RectF oval, float startAngle, float sweepAngle, boolean forceMoveTo) {
        throw new UnsupportedOperationException("Not implemented yet.");
    }
    
    /**
     * Closing both paths makes the traced copy yield SEG_CLOSE wherever the Android path closes a
     * contour.
     */
    public void close() {
        super.close();
        tracedPath.closePath();
    }
    
    public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        super.cubicTo(x1, y1, x2, y2, x3, y3);
        
        // Android paths start implicitly at (0,0), whereas GeneralPath rejects a segment before
        // any moveTo, so an origin move is added first to match.
        if (tracedPath.getCurrentPoint() == null) {
            tracedPath.moveTo(0, 0);
        }
        tracedPath.curveTo(x1, y1, x2, y2, x3, y3);
    }
    
    public int describeContents() {
        return 0;
    }
    
    /**
     * Integer bounds of the traced geometry, taken from GeneralPath rather than from the native
     * path.
     */
    final public Rectangle getBounds() {
        return tracedPath.getBounds();
    }
    
    public void lineTo(float x, float y) {
        super.lineTo(x, y);
        
        if (tracedPath.getCurrentPoint() == null) {
            tracedPath.moveTo(0, 0);
        }
        tracedPath.lineTo(x, y);
    }
    
    public void moveTo(float x, float y) {
        super.moveTo(x, y);
        tracedPath.moveTo(x, y);
    }
    
    public void offset(float dx, float dy) {
    	throw new UnsupportedOperationException("Not implemented yet.");
    }
    
    public void offset(float dx, float dy, Path dst) {
    	throw new UnsupportedOperationException("Not implemented yet.");
    }
    
    /**
     * Walks the traced segments through OptimizingPathIterator with the given thresholds and
     * replays each yielded segment onto dst; when dst is a TraceablePath, its traced copy is
     * filled as well. With no dst, a temporary TraceablePath is built and then copied into this
     * path via set, replacing both the native and the traced geometry.
     */
    final public void optimize(Path dst, float xThreshold, float yThreshold) {
        boolean isDstNotSpecified = dst == null;
        if (isDstNotSpecified) {
            dst = new TraceablePath();
        }
        
        PathIterator iterator = tracedPath.getPathIterator(null);
        iterator = new OptimizingPathIterator(iterator, xThreshold, yThreshold);
        
        float[] coords = new float[6];
        while (!iterator.isDone()) {
            // Each segment type maps to one Path call; coords holds up to three points, so six
            // floats cover a cubic.
            switch (iterator.currentSegment(coords)) {
                case PathIterator.SEG_MOVETO:
                    dst.moveTo(coords[0], coords[1]);
                    break;
                case PathIterator.SEG_LINETO:
                    dst.lineTo(coords[0], coords[1]);
                    break;
                case PathIterator.SEG_QUADTO:
                    dst.quadTo(coords[0], coords[1], coords[2], coords[3]);
                    break;
                case PathIterator.SEG_CUBICTO:
                    dst.cubicTo(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
                    break;
                case PathIterator.SEG_CLOSE:
                    dst.close();
                    break;
            }
            iterator.next();
        }
        
        if (isDstNotSpecified) {
            // set clones the traced path, so this path shares no state with the temporary
            // afterwards.
            this.set(dst);
        }
    }
    
    public void quadTo(float x1, float y1, float x2, float y2) {
        super.quadTo(x1, y1, x2, y2);
        
        if (tracedPath.getCurrentPoint() == null) {
            tracedPath.moveTo(0, 0);
        }
        tracedPath.quadTo(x1, y1, x2, y2);
    }
    
    public void rCubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        super.rCubicTo(x1, y1, x2, y2, x3, y3);
        
        // Android takes each rCubicTo point relative to the last point, but GeneralPath takes
        // absolute coordinates, so the last traced point is added to all three. Example: last
        // point (10,5) and offsets (1,1,2,2,3,0) give curveTo(11,6,12,7,13,5).
        Point2D lastPoint = tracedPath.getCurrentPoint();
        // With no current point, the offsets are measured from the implicit (0,0) origin, so after
        // the origin move they serve as absolute values.
        if (lastPoint == null) {
            tracedPath.moveTo(0, 0);
            tracedPath.curveTo(x1, y1, x2, y2, x3, y3);
        } else {
            float lastX = (float) lastPoint.getX();
            float lastY = (float) lastPoint.getY();
            tracedPath.curveTo(x1 + lastX, y1 + lastY, x2 + lastX, y2 + lastY, lastX + x3, lastY + y3);
        }
    }
    
    public void rLineTo(float dx, float dy) {
        super.rLineTo(dx, dy);
        
        Point2D lastPoint = tracedPath.getCurrentPoint();
        if (lastPoint == null) {
            tracedPath.moveTo(0, 0);
            tracedPath.lineTo(dx, dy);
        } else {
            // Adds the offset to the last traced point. Example: last point (4,4) and
            // rLineTo(2,-1) give lineTo(6,3).
            float lastX = (float) (dx + lastPoint.getX());
            float lastY = (float) (dy + lastPoint.getY());
            tracedPath.lineTo(lastX, lastY);
        }
    }
    
    public void rMoveTo(float dx, float dy) {
        super.rMoveTo(dx, dy);
        
        Point2D lastPoint = tracedPath.getCurrentPoint();
        // An rMoveTo on an empty path is relative to (0,0), so the offsets become the absolute
        // start point without an extra origin move.
        if (lastPoint == null) {
            tracedPath.moveTo(dx, dy);
        } else {
            float lastX = (float) (dx + lastPoint.getX());
            float lastY = (float) (dy + lastPoint.getY());
            tracedPath.moveTo(lastX, lastY);
        }
    }
    
    public void rQuadTo(float dx1, float dy1, float dx2, float dy2) {
        super.rQuadTo(dx1, dy1, dx2, dy2);
        
        Point2D lastPoint = tracedPath.getCurrentPoint();
        // Same rule as rCubicTo: both points are offset by the last traced point, or by (0,0) on
        // an empty path.
        if (lastPoint == null) {
            tracedPath.moveTo(0, 0);
            tracedPath.quadTo(dx1, dy1, dx2, dy2);
        } else {
            float lastX = (float) lastPoint.getX();
            float lastY = (float) lastPoint.getY();
            tracedPath.quadTo(dx1 + lastX, dy1 + lastY, lastX + dx2, lastY + dy2);
        }
    }
    
    /**
     * Clearing both paths keeps the traced copy empty whenever the native path is.
     */
    public void reset() {
        super.reset();
        tracedPath.reset();
    }
    
    public void rewind() {
    	throw new UnsupportedOperationException();
    }
    
    public void set(Path src) {
        if (src instanceof TraceablePath) {
            super.set(src);
            // Cloning gives this path its own traced geometry, so later edits to src do not reach
            // it.
            this.tracedPath = (GeneralPath) ((TraceablePath) src).tracedPath.clone();
        } else {
            throw new UnsupportedOperationException("Source path should be a TraceablePath instance.");
        }
    }
    
    public void setLastPoint(float dx, float dy) {
    	throw new UnsupportedOperationException("Not implemented yet.");
    }
    
    final public void toVMLPathString(Appendable appendable) throws IOException {
        // An empty path writes nothing. Otherwise a copy of the traced path is transformed,
        // leaving this path's own geometry unchanged.
        if (!this.isEmpty()) {
            GeneralPath tracedPath = new GeneralPath(this.tracedPath);
            
            // The path is normalized into a 21600 x 21600 coordinate space.
            final float SCALE_SIZE = 21600;
            
            Rectangle2D pathRect = tracedPath.getBounds2D();
            
            double pathLeft = pathRect.getX();
            double pathTop = pathRect.getY();
            // The translate is concatenated after the scale, so each point is first shifted by the
            // bounds' top-left and then scaled. Example: bounds at (10,20) sized 100 by 50 map
            // point (60,45) to (50*216, 25*432) = (10800,10800).
            AffineTransform matrix = AffineTransform.getScaleInstance(SCALE_SIZE / pathRect.getWidth(), SCALE_SIZE / pathRect.getHeight());
            matrix.translate(-pathLeft, -pathTop);
            
            tracedPath.transform(matrix);
            
            PathIterator iterator = tracedPath.getPathIterator(null);
            
            float[] coords = new float[6];
            while (!iterator.isDone()) {
                String commandString = null;
                int coordCount = 0;
                
                int command = iterator.currentSegment(coords);
                // Maps segments to VML path commands: m for move, l for line, qb for quadratic, c
                // for cubic and x for close; coordCount is how many coords entries follow.
                switch (command) {
                    case PathIterator.SEG_MOVETO:
                        commandString = "m";
                        coordCount = 2;
                        break;
                    case PathIterator.SEG_LINETO:
                        commandString = "l";
                        coordCount = 2;
                        break;
                    case PathIterator.SEG_QUADTO:
                        commandString = "qb";
                        coordCount = 4;
                        break;
                    case PathIterator.SEG_CUBICTO:
                        commandString = "c";
                        coordCount = 6;
                        break;
                    case PathIterator.SEG_CLOSE:
                        commandString = "x";
                        coordCount = 0;
                        break;
                    default:
                        break;
                }
                
                // Commands are written back to back, with coordinates comma-separated and rounded
                // to integers, e.g. "m0,0l21600,10800x".
                if (commandString != null) {
                    appendable.append(commandString);
                    for (int i = 0; i < coordCount; ++i) {
                        if (i > 0) {
                            appendable.append(",");
                        }
                        String coordString = String.valueOf(Math.round(coords[i]));
                        appendable.append(coordString);
                    }
                }
                iterator.next();
            }
        }
    }
    
    public void transform(Matrix matrix) {
        float[] m = new float[9];
        matrix.getValues(m);
        
        // Android Matrix values are row-major with translation at indices 2 and 5, while
        // AffineTransform takes m00, m10, m01, m11, m02, m12, hence this order. Perspective
        // entries 6 to 8 are dropped, so only affine matrices are copied exactly.
        AffineTransform tr = new AffineTransform(m[0], m[3], m[1], m[4], m[2], m[5]);
        tracedPath.transform(tr);
        super.transform(matrix);
    }
    
    public void transform(Matrix matrix, Path dst) {
    	throw new UnsupportedOperationException("Not implemented yet.");
    }

    /**
     * Parcels only the VML string, which is rescaled to 21600 units, so the path's absolute
     * position and size are not written; an empty path writes an empty string. The catch is
     * required by toVMLPathString's signature.
     */
    public void writeToParcel(Parcel dest, int flags) {
        StringBuilder builder = new StringBuilder();
        try {
            this.toVMLPathString(builder);
            dest.writeString(builder.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
