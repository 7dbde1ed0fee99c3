package com.tf.thinkdroid.drawing.view;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelXorXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;

import com.tf.drawing.LineFormat;

/**
 * Line Renderer
 * 
 * Draws lines with compound styles and arrow heads.
 * 
 */
final class LineRenderer {

    /**
     * Prevents from instantiating.
     */
    private LineRenderer() {
    }

    /**
     * draws line.
     * 
     * @param canvas
     *            android's canvas used as a paintbrush.
     * @param spPaint
     *            paint object. this paint contains not only stroke width but
     *            compound style and line style.
     * @param cs
     *            compound style. this style mixes across line style.
     * @param path
     *            line path. this path represents pure line without arrows or
     *            compound style.
     * @param centerLineWidth
     *            center line width. in case of compound lines, the other lines
     *            follows this line's width.
     */
    static void drawCompoundLine(Canvas canvas, Paint spPaint, int cs, Path path, float centerLineWidth) {
        // The caller's transfer mode is saved and put back at the end, so the XOR passes do not
        // change later drawing.
        Xfermode xfm = spPaint.getXfermode();
        switch (cs) {
            // Styles 1 to 3 draw the full width, then XOR a middle third over it; on an opaque
            // line this leaves two outer strokes with a gap between them.
            case 1 :
            case 2 :
            case 3 : {
                spPaint.setStrokeWidth(centerLineWidth);
                canvas.drawPath(path, spPaint);
                spPaint.setXfermode(new PixelXorXfermode(-1));
                spPaint.setStrokeWidth(centerLineWidth / 3);
                break;
            }
            // Style 4 draws the full width, XORs out the middle two thirds, then draws a solid
            // third line in the centre.
            case 4 : {
                spPaint.setStrokeWidth(centerLineWidth);
                canvas.drawPath(path, spPaint);

                spPaint.setXfermode(new PixelXorXfermode(-1));
                spPaint.setStrokeWidth(centerLineWidth * 2 / 3);
                canvas.drawPath(path, spPaint);

                spPaint.setXfermode(null);
                spPaint.setStrokeWidth(centerLineWidth / 3);
                break;
            }
        }
        // For any other style value this is the only pass, drawn at the paint's current width.
        canvas.drawPath(path, spPaint);
        spPaint.setXfermode(xfm);
    }

    /**
     * Draws line with arrows
     * 
     * @param canvas
     *            target canvas
     * @param lf
     *            line format holding arrow and compound settings
     * @param path
     *            line path
     * @param sp
     *            line paint
     * @param drawEndArrows
     *            whether to draw arrow heads and compound lines
     */
    static void drawLine(Canvas canvas, LineFormat lf, Path path, Paint sp, boolean drawEndArrows) {
        if (drawEndArrows) {
            final int startHead = lf.getStartArrowHead();
            float startW = getLineEndWidth(lf.getStartArrowWidth());
            float startL = getLineEndLength(lf.getStartArrowLength());
            final int endHead = lf.getEndArrowHead();
            float endW = getLineEndWidth(lf.getEndArrowWidth());
            float endL = getLineEndLength(lf.getEndArrowLength());
            final float cWidth = sp.getStrokeWidth();

            // thin lines get proportionally larger arrow heads
            if (cWidth > 0 && cWidth < 4) {
                float r = (float) Math.sqrt(4 / cWidth);
                startL *= r;
                startW *= r;
                endL *= r;
                endW *= r;
            }

            final int cs = lf.getCompoundStyle();

            // fast return
            if (canvas == null || path == null || path.isEmpty() || sp == null) {
                return;
            }

            RectF region = new RectF(canvas.getClipBounds());
            int renderingAlpha = sp.getAlpha();
            float lineWidth = 0;
            PathMeasure pthMeasure = null;
            Path linePath = null;
            int layerId = -1;
            Paint spTemp = null;

            // With partial alpha, everything is drawn opaque into one layer that is then blended
            // at that alpha, so where the line and its arrows overlap they do not add up and look
            // darker.
            if (renderingAlpha != 255) {
                layerId = canvas.saveLayerAlpha(region, renderingAlpha, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
            }

            spTemp = new Paint(sp);
            spTemp.setAlpha(255);
            LineEndStyle stStyle = LineEndStyle.get(startHead);
            LineEndStyle enStyle = LineEndStyle.get(endHead);

            lineWidth = spTemp.getStrokeWidth();
            if (LineEndStyle.NONE.equals(stStyle) && LineEndStyle.NONE.equals(enStyle)) {
                LineRenderer.drawCompoundLine(canvas, spTemp, cs, path, lineWidth);
            } else {
                pthMeasure = new PathMeasure(path, false);
                float pathLength = pthMeasure.getLength();
                // The line is trimmed by each style's cp fraction of the arrow length, so it stops
                // under the arrow heads instead of running past their tips.
                float offset = startL * lineWidth * stStyle.cp;
                float headLength = startL * lineWidth * stStyle.tp;
                float endOffset = pathLength - endL * lineWidth * enStyle.cp;
                float endHeadLength = pathLength - endL * lineWidth * enStyle.tp;

                linePath = new Path();
                // When the arrows are longer than the path, the segment is empty and no line is
                // drawn.
                if (pthMeasure.getSegment(offset, endOffset, linePath, true)) {
                    LineRenderer.drawCompoundLine(canvas, spTemp, cs, linePath, lineWidth);
                }

                if (!LineEndStyle.NONE.equals(stStyle)) {
                    Matrix tMatrix = getTangentMatrix(pthMeasure, headLength, true);
                    Matrix scaleMatrix = new Matrix();
                    // Arrow paths are scaled by arrow length and width times the line width, then
                    // rotated along the tangent.
                    scaleMatrix.setScale(startL * lineWidth, startW * lineWidth);

                    Path stHead = new Path();
                    stStyle.path.transform(scaleMatrix, stHead);
                    Paint spArrowTemp = stStyle.getPaint(spTemp);
                    int saveCount = canvas.save();
                    canvas.concat(tMatrix);
                    canvas.drawPath(stHead, spArrowTemp);
                    canvas.restoreToCount(saveCount);
                }

                if (!LineEndStyle.NONE.equals(enStyle)) {
                    Matrix tMatrix = getTangentMatrix(pthMeasure, endHeadLength, false);
                    Matrix scaleMatrix = new Matrix();
                    scaleMatrix.setScale(endL * lineWidth, endW * lineWidth);
                    Path edHead = new Path();
                    enStyle.path.transform(scaleMatrix, edHead);

                    Paint spArrowTemp = enStyle.getPaint(spTemp);
                    int saveCount = canvas.save();
                    canvas.concat(tMatrix);
                    canvas.drawPath(edHead, spArrowTemp);
                    canvas.restoreToCount(saveCount);
                }
            }

            if (renderingAlpha != 255) {
                canvas.restoreToCount(layerId);
            }
        } else {
            canvas.drawPath(path, sp);
        }
    }

    /**
     * Returns the arrow head length factor for the given length setting.
     * 
     * @param headLength arrow length setting
     * @return length factor relative to the line width
     */
    private static float getLineEndLength(int headLength) {
        // Setting 0 gives 2, 1 gives 3 and 2 gives 5 times the line width; any other value falls
        // back to 3.
        float retL = 0;
        switch (headLength) {
            case 0 :
                retL = 2;
                break;
            case 1 :
                retL = 3;
                break;
            case 2 :
                retL = 5;
                break;
            default :
                retL = 3;
        }
        return retL;
    }

    /**
     * Returns the arrow head width factor for the given width setting.
     * 
     * @param headWidth arrow width setting
     * @return width factor relative to the line width
     */
    private static float getLineEndWidth(int headWidth) {
        // Maps width settings the same way as lengths: 0, 1 and 2 give 2, 3 and 5, and any other
        // value gives 3.
        float retW = 0;
        switch (headWidth) {
            case 0 :
                retW = 2;
                break;
            case 1 :
                retW = 3;
                break;
            case 2 :
                retW = 5;
                break;
            default :
                retW = 3;
        }
        return retW;
    }

    private static Matrix getTangentMatrix(PathMeasure measure, float distance, boolean isFirst) {
        Matrix retMatrix = new Matrix();

        float[] startPos = new float[2];
        boolean startEx = false;
        if (isFirst) {
            startEx = PathUtilities.getStartPosition(measure, startPos);
        } else {
            startEx = PathUtilities.getEndPosition(measure, startPos);
        }

        if (startEx) {
            float endPos[] = new float[2];
            float x1 = startPos[0];
            float y1 = startPos[1];
            float x2 = 0;
            float y2 = 0;
            // The angle is measured from a point at the given distance along the path back to the
            // end point; if there is no such point, the far end is used.
            boolean endEx = PathUtilities.getPosition(measure, distance, endPos);
            if (endEx) {
                x2 = endPos[0];
                y2 = endPos[1];
            } else {
                if (isFirst) {
                    endEx = PathUtilities.getEndPosition(measure, endPos);
                } else {
                    endEx = PathUtilities.getStartPosition(measure, endPos);
                }
                if (endEx) {
                    x2 = endPos[0];
                    y2 = endPos[1];
                } else {
                    x2 = x1;
                    y2 = y1;
                }
            }
            // The direction points from the inner point out to the end, so the arrow faces
            // outward; when both points are the same, atan2 gives 0.
            double radianR = Math.atan2(y1 - y2, x1 - x2);
            double degreeR = Math.toDegrees(radianR);
            retMatrix.postRotate((float) degreeR);
            retMatrix.postTranslate(x1, y1);
        }
        return retMatrix;
    }
}
