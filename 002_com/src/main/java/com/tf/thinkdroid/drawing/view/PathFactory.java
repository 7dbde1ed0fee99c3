package com.tf.thinkdroid.drawing.view;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.tf.drawing.AutoShape;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.GeoTextFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapePath;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.thinkdroid.drawing.util.TypeConverter;

import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

public final class PathFactory {
    
    private PathFactory() {}

    /**
     * Create shape path depend on the type.
     * <br><br>The position of the bounds of the shape is expected to be (0, 0)
     * when the value is passed in 'width', 'height' parameters.
     * 
     * @param shape the target shape to get the path.
     * @param type 0 for the fill path, 1 for the stroke path, 2 for the outline
     * stroke path, 3 for the interior stroke path
     * @param rect A rectangle to be set the paths coordinates correctly. 
     * @return Returns a specified path as a android.graphics.Path object.
     */
    public static Path createPath(IShape shape, int type, Rectangle rect, 
            Rectangle2D shapeBounds) {

        Path path = null;
        
        // Word art shapes build their path from the text glyphs.
        
        if (ShapeTypeUtils.isWordArtShape(shape.getShapeType())) {
            // Word art fills the shape bounds exactly. Its glyph outline is moved to (0, 0) and
            // then stretched to the bounds. Types other than 0 and 1 give null.
            float actualWidth = (float) shapeBounds.getWidth();
            float actualHeight = (float) shapeBounds.getHeight();
            
            switch (type) {
            case 0:
            case 1:
                GeoTextFormat gtf = shape.getGeoTextFormat();
                String text = gtf.getString();
                float fontSize = (float) gtf.getSize();
                
                int length = text.length();
                
                path = new Path();
                Paint paint = new Paint();
                paint.setTextSize(fontSize);
                // The baseline is placed at y equal to the font size, so that glyph ascents stay
                // at or below 0.
                paint.getTextPath(text, 0, length, 0.0f, fontSize, path);

                /* 
                 * The baseline position is same to a font size for covering a ascent.
                 */
                RectF bounds = new RectF();
                path.computeBounds(bounds, false);
                
                Matrix trans = new Matrix();
                /*
                 * Set a path's left-top to the (0, 0).
                 */
                trans.setTranslate(-bounds.left, -bounds.top);
                path.transform(trans);

                // Scale the path to the shape bounds.
                float pathWidth = bounds.width();
                float pathHeight = bounds.height();
                
                Matrix scaled = new Matrix();
                // For example, glyphs 50 wide drawn into a 100-wide shape are scaled by 2. Empty
                // text gives a width of 0, and the division then yields infinity or NaN.
                scaled.setScale(actualWidth / pathWidth, actualHeight / pathHeight);
                path.transform(scaled);
                break;
            default:
                break;
            }
        } else if (shape instanceof AutoShape) {
            AutoShape autoShape = (AutoShape) shape;
            ShapePath shapePath = autoShape.getPath();
            
            if (shapePath != null) {
                // An unknown type leaves path1 null, so null is returned.
                GeneralPath path1 = null;
                // get the general path
                switch (type) {
                case 0:
                    path1 = shapePath.createFillPath(autoShape, rect);
                    break;
                case 1:
                    path1 = shapePath.createStrokePath(autoShape, rect);
                    break;
                case 2:
                    path1 = shapePath.createOutlineStrokePath(autoShape, rect);
                    break;
                case 3:
                    path1 = shapePath.createInteriorStrokePath(autoShape, rect);
                    break;
                default:
                }
                if (path1 != null) {
                    // The geometry is built in the space of rect and then mapped into shapeBounds.
                    CoordinateSpace space = new CoordinateSpace(rect);
    
                    path = TypeConverter.convert(space.mapShape(path1, shapeBounds));
                }
            } else {
                // Without its own geometry, an AutoShape is drawn as its bounding rectangle for
                // every type.
                path = new Path();
                path.moveTo(0, 0);
                path.lineTo((float) shapeBounds.getWidth(), 0);
                path.lineTo((float) shapeBounds.getWidth(), (float) shapeBounds.getHeight());
                path.lineTo(0, (float) shapeBounds.getHeight());
                path.close();
            }
        } else {
            path = createDefaultPath(
                    type, (float) shapeBounds.getWidth(), (float) shapeBounds.getHeight());
        }
        return path;
    }
    
    public static GeneralPath createAutoShapeGeneralPath(IShape shape, int type, Rectangle rect, 
            Rectangle2D shapeBounds) {
    	// The shape must be an AutoShape, otherwise the cast throws ClassCastException.
    	AutoShape autoShape = (AutoShape) shape;
    	
        ShapePath shapePath = autoShape.getPath();
        GeneralPath path = null;
    	
        if (shapePath != null) {
            // get the general path
            switch (type) {
            case 0:
                path = shapePath.createFillPath(autoShape, rect);
                break;
            case 1:
                path = shapePath.createStrokePath(autoShape, rect);
                break;
            case 2:
                path = shapePath.createOutlineStrokePath(autoShape, rect);
                break;
            case 3:
                path = shapePath.createInteriorStrokePath(autoShape, rect);
                break;
            default:
            }
            
            if (path != null) {
                CoordinateSpace space = new CoordinateSpace(rect);
                
                path = space.mapShape(path, shapeBounds);
            }
        } else {
        	// The bounds are cut down to whole units here.
        	path = new GeneralPath(new Rectangle(0, 0, (int)shapeBounds.getWidth(), (int)shapeBounds.getHeight()));
        }
        
        return path;
    }

    /**
     * Only the fill and stroke types get a rectangle. Any other type gives null.
     */
    public static Path createDefaultPath(int type, float width, float height) {
        Path path = null;

        switch (type) {
        case 0:
        case 1:
            path = new Path();
            path.moveTo(0, 0);
            path.lineTo(width, 0);
            path.lineTo(width, height);
            path.lineTo(0, height);
            path.close();
            break;
        }
        
        return path;
    }

}
