/*
 * Builds the bitmap to share from the first of the editor's active shapes, choosing one of two
 * rendering paths by shape type. A chart host shape is painted by a chart painter onto a bitmap
 * sized from its twip bounds. Any other shape is drawn through a renderer from
 * ShowShapeRendererFactory onto a bitmap enlarged for its glow margin and reflection. For a
 * rotated shape, getRotatedBounds supplies the scale that fits the shape into that bitmap.
 * getBitmap returns null when a chart has zero size or non-rectangular bounds.
 */
package com.tf.thinkdroid.show.action;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tf.base.TFLog;
import com.tf.cvcalc.doc.CVCalcChartDoc;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.GlowFormat;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.RectConvertible;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ReflectionFormat;
import com.tf.drawing.util.MetricUtil;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.util.CVUnitConverter;
import com.tf.thinkdroid.calcchart.view.chart.AndroidChartViewPainter;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.drawing.view.GroupShapeRenderer;
import com.tf.thinkdroid.drawing.view.IShapeRenderer;
import com.tf.thinkdroid.drawing.view.ShapeRenderer;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.ShowShapeUtils;
import com.tf.thinkdroid.show.ShowUtils;
import com.tf.thinkdroid.show.graphics.ShowShapeRendererFactory;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

public final class ShareAction extends IShareAction {

    /**
     * Create a new share action.
     * 
     * @param activity
     *        The editor activity.
     * @param dummy
     *        Ignored.
     */
    public ShareAction(ShowEditorActivity activity, int dummy) {
        super(activity, R.id.show_action_share);
    }

    /**
     * Rotates the four corners of a box of rect.width() by rect.height(), anchored at (0, 0), by
     * angle degrees about its centre. It then returns their axis-aligned extent as {minX, minY,
     * maxX, maxY}; the rect's own left and top are ignored. Example: a 100 by 50 box turned 90
     * degrees about (50, 25) gives {25, -25, 75, 75}.
     */
    private static float[] getRotatedBounds(Rect rect, double angle) {
        // Corners as x,y pairs in the order top-left, top-right, bottom-right, bottom-left.
        float[] src = new float[] { 0, 0, rect.width(), 0, rect.width(), rect.height(), 0, rect.height() };
        float[] dst = new float[8];

        Matrix matrix = new Matrix();
        matrix.postRotate((float) angle, rect.width() * 0.5f, rect.height() * 0.5f);
        matrix.mapPoints(dst, src);

        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxX = Float.MIN_VALUE;
        float maxY = Float.MIN_VALUE;

        for (int i = 0; i < src.length; i += 2) {
            if (dst[i] < minX) {
                minX = dst[i];
            }

            if (maxX < dst[i]) {
                maxX = dst[i];
            }

            if (dst[i + 1] < minY) {
                minY = dst[i + 1];
            }

            if (maxY < dst[i + 1]) {
                maxY = dst[i + 1];
            }
        }

        return new float[] { minX, minY, maxX, maxY };
    }

    @Override
    protected final Bitmap getBitmap(ShowEditorActivity activity) {

        Bitmap newBitmap = null;

        IShape shape = null;

        // Only the first active shape is shared; any further selected shapes are ignored.
        IShapeList activeShape = activity.getActiveShapes();

        if (activeShape.size() > 0) {
            shape = activeShape.get(0);
        } else {
            shape = null;
        }

        // Chart host shapes carry a CVCalcChartDoc as their host object and are painted by the
        // chart painter instead of a shape renderer.
        if (shape instanceof CVHostControlShape) {

            CVCalcChartDoc chartDoc = (CVCalcChartDoc) ((CVHostControlShape) shape).getHostObj();
            IClientBounds bounds = shape.getBounds();

            int width = 0;
            int height = 0;

            // Only RectangularBounds provide a size. Any other bounds leave width and height at 0,
            // so no bitmap is created and null is returned.
            if (bounds instanceof RectangularBounds) {
                int x = ((RectangularBounds) bounds).getWidth();
                int y = ((RectangularBounds) bounds).getHeight();
                width = CVUnitConverter.twipToPixel(x);
                height = CVUnitConverter.twipToPixel(y);
            }

            if (width != 0 && height != 0) {

                Rectangle clipRect = new Rectangle(width, height);
                ASheet sheet = chartDoc.getSheet();
                // The bitmap is exactly the chart's pixel size, and the chart is painted from (0,
                // 0) to fill it.
                newBitmap = Bitmap.createBitmap(clipRect.width, clipRect.height, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(newBitmap);
                AndroidChartViewPainter painter = new AndroidChartViewPainter(chartDoc, sheet, sheet);
                painter.setupChart();

                painter.paintChart(canvas, 0, 0, clipRect.width, clipRect.height);
            }
        } else {
            int shapeWidthInPixel;
            int shapeHeightInPixel;

            // Tables take their size from ShowShapeUtils.getBounds, rounded to whole pixels. Other
            // shapes take a twip rectangle, from their bounds when those convert to a rectangle
            // and otherwise from the coordinate space, and convert it with ShowUtils.twipToPixel.
            if (shape instanceof ShowTableShape) {
                RectF bounds = ShowShapeUtils.getBounds(shape, null, 1);
                shapeWidthInPixel = Math.round(bounds.width());
                shapeHeightInPixel = Math.round(bounds.height());
            } else {
                final IClientBounds clientBounds = shape.getBounds();
                final Rectangle2D rect;
                if (clientBounds instanceof RectConvertible) {
                    rect = ((RectConvertible) clientBounds).toRectangle(shape);
                } else {
                    rect = shape.getCoordinateSpace().getCooridnateRectangle();
                }
                shapeWidthInPixel = Math.round(ShowUtils.twipToPixel((float) rect.getWidth()));
                shapeHeightInPixel = Math.round(ShowUtils.twipToPixel((float) rect.getHeight()));
            }

            float margin = 0;
            float top = 0;
            float left = 0;

            ReflectionFormat reflectionFormat = shape.getReflectionFormat();
            GlowFormat glowFormat = shape.getGlowFormat();

            if (glowFormat != null) {
                // The glow radius goes from EMU to points, then from 72 to 96 dpi. The bitmap
                // grows by the margin on every side, and drawing starts at (-margin, -margin).
                // Example: a 10-pixel margin turns a 100 by 50 shape into a 120 by 70 bitmap.
                margin = MetricUtil.dpi72ToDpi96(MetricUtil.emuToPoint(glowFormat.getGlowRadius()));
                top -= margin;
                left -= margin;

                shapeHeightInPixel += (int) (margin * 2);
                shapeWidthInPixel += (int) (margin * 2);
            }

            if (reflectionFormat != null) {
                // Makes room for the reflection: the bitmap holds the shape height, then the
                // reflection distance, then a second shape height. Example: height 50 and distance
                // 6 give a bitmap 106 pixels tall.
                float d = MetricUtil.dpi72ToDpi96(MetricUtil.emuToPoint(reflectionFormat.getReflectionDistance()));
                newBitmap = Bitmap.createBitmap(shapeWidthInPixel, shapeHeightInPixel + (int) d + shapeHeightInPixel, Bitmap.Config.ARGB_8888);
            } else {
                newBitmap = Bitmap.createBitmap(shapeWidthInPixel, shapeHeightInPixel, Bitmap.Config.ARGB_8888);
            }

            Canvas thumbCanvas = new Canvas(newBitmap);
            ShowShapeRendererFactory fact = new ShowShapeRendererFactory(activity);

            IShapeRenderer renderer = fact.createShapeRenderer(shape, false, false);

            double angle = shape.getRotation();

            // The Rect runs from the glow offset (left, top) to the bitmap's width and height.
            // With a glow, its width is therefore the bitmap width plus one margin.
            Rect rect = new Rect((int) left, (int) top, shapeWidthInPixel, shapeHeightInPixel);
            if (angle != 0) {
                float[] pos = getRotatedBounds(rect, angle);

                // The offsets x and y move the rotated box's top-left corner to the origin, and
                // the canvas is scaled so the rotated extent fills the bitmap. Example: a 100 by
                // 50 shape at 90 degrees gives {25, -25, 75, 75}, so x = -25, y = 25, scaleX = 100
                // / 50 = 2 and scaleY = 50 / 100 = 0.5.
                float x = -pos[0];
                float y = -pos[1];
                float scaleX = shapeWidthInPixel / (pos[2] + x);
                float scaleY = shapeHeightInPixel / (pos[3] + y);
                thumbCanvas.scale(scaleX, scaleY);
                // Only ShapeRenderer and GroupShapeRenderer accept the offset form of draw. Any
                // other renderer draws nothing, which leaves a blank scaled bitmap with only a
                // debug message logged.
                if (renderer instanceof ShapeRenderer) {
                    ((ShapeRenderer) renderer).draw(thumbCanvas, rect, x, y, 1);
                } else if (renderer instanceof GroupShapeRenderer) {
                    ((GroupShapeRenderer) renderer).draw(thumbCanvas, rect, x, y, 1);
                } else {
                    TFLog.debug(TFLog.Category.SHOW, "No Supporting rendering rotated shape(chart, table)");
                }
            } else {
                // Unrotated shapes are drawn straight into rect with no scaling.
                renderer.draw(thumbCanvas, rect);
            }
        }

        return newBitmap;
    }
}
