package com.tf.thinkdroid.show;

import android.content.Context;
import android.graphics.RectF;

import com.tf.drawing.IClientBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.RectConvertible;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.thinkdroid.show.graphics.ShowTableBounds;
import com.tf.thinkdroid.show.table.ShowTableBoundsCache;

import java.awt.Rectangle;

/**
 * This class is utilities for managing {@link IShape}
 */
public final class ShowShapeUtils {
    
// constructor.[[
    private ShowShapeUtils() {}
//]]

// methods.[[
    /**
     * Gets the bounds of the shape, grown to a minimum size of 10 x 10.<br>
     * The bounds are in pixels scaled by zoom.
     * @param context unused
     * @param shape target shape
     * @param dst result
     * @param zoom current zoom value.<br>
     *             ex) if you want a 100 dp rect based on 3.0 zoom value, you must pass a 3.<br>
     *                 you will get 300 dp bounds.<br>
     * @return dst not null rectangle
     */
    public static RectF getBounds(Context context, IShape shape, RectF dst, float zoom, float offsetX, float offsetY) {
        // twip to pixel.
        dst = getShapeBounds(shape, dst, zoom);

        // set bounds with minimum size.
        getBoundsWithMinSize(dst, 10.f, 10.f);
        
        // Expansion happens after the zoom scale is applied, so the 10 x 10 minimum is in screen
        // pixels, not twips, and does not shrink as the zoom decreases.
        return dst;
    }
    
    /**
     * Gets the bounds of the shape, grown to a minimum size of 10 x 10, without a context or
     * offsets (the long form uses neither).
     * @return dst not null rectangle
     */
    public static RectF getBounds(IShape shape, RectF dst, float zoom) {
        return getBounds(null, shape, dst, zoom, 0, 0);
    }
    
    /**
     * Gets the shape bounds.
     * @param shape shape
     * @param dst result
     * @param zoom current zoom value.<br>
     *             ex) if you want a 100 dp rect based on 3.0 zoom value, you must pass a 3.<br>
     *                 you will get 300 dp bounds.<br>
     * @return dst not null rectangle. in case of shape's IClientBounds is not exist, bounds is (0,0,1440,1440) twips scaled.
     */
    public static RectF getShapeBounds(IShape shape, RectF dst, float zoom) {
        float minX = 0;
        float minY = 0;
        float maxX = 0;
        float maxY = 0;
        
        float twipToPixelScale = ShowUtils.twipToPixel(1);
        // One combined factor maps twips straight to zoomed pixels; e.g. zoom 2 with 0.05 px per
        // twip gives 0.1, so a 1440 twip edge becomes 144 px.
        float scale = zoom * twipToPixelScale;
        
        IClientBounds bounds = shape.getBounds();
        // Bounds that cannot be turned into a rectangle fall back to a 1440 x 1440 twip square at
        // the origin.
        if(bounds instanceof RectConvertible) {
            Rectangle rect = ((RectConvertible)bounds).toRectangle(shape);
            minX = rect.x * scale;
            minY = rect.y * scale;
            maxX = minX + rect.width * scale;
            maxY = minY + rect.height * scale;
        } else {
            int PPT_SIZE = 1440;
            minX = 0;
            minY = 0;
            maxX = minX + PPT_SIZE * scale;
            maxY = minY + PPT_SIZE * scale;
        }
        // A null dst gets a new RectF, so callers may pass null and must use the returned
        // rectangle.
        if(dst == null) {
            dst = new RectF();
        }
        dst.set(minX, minY, maxX, maxY);
        
        return dst;
    }
    
    /**
     * Gets the bounds of the table.
     * @param context    not null
     * @param tableShape not null
     * @param tableBounds cache for getting table bounds
     * @param dst        result
     * @param zoom       current zoom value.<br>
     *                   ex) if you want a 100 dp rect based on 3.0 zoom value, you must pass a 3.<br>
     *                       you will get 300 dp bounds.<br>
     * @return dst not null rectangle. in case of shape's IClientBounds is not exist, bounds is (0,0,1440,1440) twips scaled.
     */
    public static RectF getBoundsForTable(Context context, ShowTableShape tableShape, ShowTableBounds tableBounds,
            RectF dst, float zoom) {
        float minX = 0;
        float minY = 0;
        float maxX = 0;
        float maxY = 0;
        
        float twipToPixelScale = ShowUtils.twipToPixel(1);
        float scale = zoom * twipToPixelScale;
        
        IClientBounds bounds = tableShape.getBounds();
        if(bounds instanceof RectConvertible) {
            Rectangle rect = ((RectConvertible)bounds).toRectangle(tableShape);
            minX = (float)rect.getX() * scale;
            minY = (float)rect.getY() * scale;
            // With a context, the width and height come from the rendered table view rather than
            // the stored shape size, so rows grown by their content are included.
            if (context != null) {
                // A missing cache entry is built here and registered under the shape id, so later
                // calls for the same table can reuse it.
                if (tableBounds == null) {
                    tableBounds = new ShowTableBounds();
                    // The context is cast to ShowActivity, so any non-null context must be that
                    // activity.
                    tableBounds.updateCellBounds((ShowActivity)context, tableShape);
                    ShowTableBoundsCache.addViewBounds(tableShape.getShapeID(), tableBounds);
                }
                Rectangle tableRect = tableBounds.tableViewBounds.toRectangle(tableShape);
                // The view height is in pixels; it is turned back into twips so that it can be
                // added to the twip origin before the single zoom scale is applied.
                maxY = ((float)rect.getY() + ShowUtils.pixelToTwip((float)tableRect.getHeight())) * scale;
                maxX = ((float)rect.getX() + ShowUtils.pixelToTwip((float)tableRect.getWidth())) * scale;
            } else {
                maxX = ((float)(rect.getX() + rect.getWidth())) * scale;
                maxY = ((float)(rect.getY() + rect.getHeight())) * scale;
            }
        } else {
            int PPT_SIZE = 1440;
            minX = 0;
            minY = 0;
            maxX = minX + PPT_SIZE * scale;
            maxY = minY + PPT_SIZE * scale;
        }

        if(dst == null) {
            dst = new RectF();
        }
        dst.set(minX, minY, maxX, maxY);

        return dst;
    }
    
    /**
     * Expands the bounds around their center so that the width and height are at least the given minimums.
     * @param rect source and result rectangle
     * @param minWidth  threshold for minimum width
     * @param minHeight threshold for minimum height
     */
    public static void getBoundsWithMinSize(RectF rect, float minWidth, float minHeight) {

        float left   = rect.left;
        float right  = rect.right;
        // Each axis is checked on its own, so a wide but flat rectangle grows only in height; the
        // center stays fixed and both edges move out by half the missing amount.
        if( right - left < minWidth ) {
            float centerX = (left + right) * .5f;
            rect.left  = centerX - minWidth * .5f;
            rect.right = centerX + minWidth * .5f;
        }
        float top    = rect.top;
        float bottom = rect.bottom;
        if( bottom - top < minHeight ) {
            float centerY = (top + bottom) * .5f;
            rect.top    = centerY - minHeight * .5f;
            rect.bottom = centerY + minHeight * .5f;
        }
    }
//]]
}
