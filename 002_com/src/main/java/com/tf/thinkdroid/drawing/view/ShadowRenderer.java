/*
 * Draws a shape's outer shadow. It builds a 3x3 matrix from the shadow format's scales, skews,
 * perspective and offset, adds it and the shape's inverse matrix to the canvas, then draws the
 * given fill, line and outline paths with shadow paints from PaintFactory. The public drawShadow
 * maps the shape rectangle through invShapeMx to find the shadow's pivot. It then runs the private
 * drawShadow once, or twice for shadow types 1 and 5, where the first pass uses the second color
 * and changed offsets. Each pass saves and restores the canvas, so the caller's transform is left
 * unchanged.
 */
package com.tf.thinkdroid.drawing.view;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.tf.common.imageutil.IDrawingCancelInfo;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.OuterShadowFormat;
import com.tf.thinkdroid.common.app.TFConfiguration;

/**
 * ShadowRenderer is for drawing a shadow of a shape.
 */
public final class ShadowRenderer {
    
    private ShadowRenderer() {}
    
    /**
     * Draws a shadow of the shape.<br><br>
     * 
     * <b>invShapeMx</b> is concatenated to the canvas after the shadow transform. 
     */
    public static void drawShadow(Canvas canvas, IShape shape, 
            OuterShadowFormat outerShadowFormat, float shapeWidth, float shapeHeight, 
            Matrix invShapeMx, Path objectPath, Path fillPath, Path strokePath, 
            float zoom, IDrawingCancelInfo cancelInfo) {
        
        double opacity = outerShadowFormat.getOpacity();
        // Nothing is drawn when the opacity is zero or below, or when all three paths are null; an
        // opacity of 0.5 gives alpha round(127.5) = 128.
        if (opacity > 0.0f && (objectPath != null || fillPath != null || strokePath != null)) {
            
            int alpha = (int) Math.round(opacity * 255);
            
            RectF rectf = new RectF(0, 0, shapeWidth, shapeHeight);
            // The mapped rectangle gives the shape's position and size after invShapeMx, which
            // sets the pivot for the shadow transform.
            invShapeMx.mapRect(rectf);

            float shapeX = rectf.left;
            float shapeY = rectf.top;
            float width  = rectf.width();
            float height = rectf.height();
            
            boolean isShading = false;
            int type = outerShadowFormat.getType();
            isShading = type == 1 
                        || type == 5;
            // The shading pass is drawn first, so the plain shadow drawn after it lies on top.
            if (isShading) {
                drawShadow(canvas, shape, outerShadowFormat, shapeX, shapeY, width, height, 
                           invShapeMx, objectPath, fillPath, strokePath, alpha, isShading, zoom, cancelInfo);
            }
            
            drawShadow(canvas, shape, outerShadowFormat, shapeX, shapeY, width, height, 
                    invShapeMx, objectPath, fillPath, strokePath, alpha, false, zoom, cancelInfo);
        }
    }
    
    /**
     * Draws a simple shadow of the shape.
     */
    private static void drawShadow(Canvas canvas, IShape shape, 
            OuterShadowFormat outerShadowFormat, float x, float y, float width, float height,
            Matrix invShapeMx, Path objectPath, Path linePath, Path OutlinePath, 
            int alpha, boolean doAlphaEffect, float zoom, IDrawingCancelInfo cancelInfo) {
        
        
        // A layer is used only when there is a fill path and alpha is below 255. Fill and line are
        // then drawn opaque into the layer, and the whole layer is blended once at that alpha, so
        // the parts where they overlap do not get darker.
        boolean shouldSetTranslucency = 
            (objectPath != null && alpha < 255) ? true: false;

        int sCount = canvas.save();
        Matrix shadowMx = new Matrix();
  
        // The pivot is the shape's center moved by origin fractions of its size; for example, x =
        // 10, width = 100 and originX = -0.5 give 10 + 50 - 50 = 10, the left edge.
        float tx = (float) (x + 0.5f * width 
                + outerShadowFormat.getOriginX() * width);
        float ty = (float) (y + 0.5f * height 
                + outerShadowFormat.getOriginY() * height);
        
        float skewX = (float) outerShadowFormat.getHorizontalScale();
        float skewXY = (float) outerShadowFormat.getScaleYToX();
        float skewYX = (float) outerShadowFormat.getScaleXToY();
        float skewY = (float) outerShadowFormat.getVerticalScale();
        float persX = (float) outerShadowFormat.getPerspectiveX();
        float persY = (float) outerShadowFormat.getPerspectiveY();
        // A negative perspective Y is snapped to -0.0045 below -0.0002 and to -0.0020 otherwise;
        // zero and positive values are kept.
        if (persY < -0.0002f) {
            persY = -0.0045f;
        } else if (persY < 0) {
            persY = -0.0020f;
        }
        
        
        // gets Offsets
        int dx = (int) (outerShadowFormat.getOffsetX() * zoom);
        int dy = (int) (outerShadowFormat.getOffsetY() * zoom);
        if (doAlphaEffect) {
            switch (outerShadowFormat.getType()) {
            case 1:
                // Type 1 uses its second offset, scaled by the zoom like the first one.
                dx = (int) (outerShadowFormat.getSecondOffsetX() * zoom);
                dy = (int) (outerShadowFormat.getSecondOffsetY() * zoom);
                break;
            case 5:
                dx *= -1;
                dy *= -1;
                break;
            }
        }
        float scale = TFConfiguration.DPI;
        // Example: at 96 DPI a zoomed offset of 914400 gives 96 * 914400 / 914400 = 96 px of
        // translation.
        float uv = dx * scale / 914400;
        float vy = dy * scale / 914400;
        
        // The values are row-major: scale, skew and translation in the first two rows and
        // perspective in the third. The pre- and post-translate make scale, skew and perspective
        // act about (tx, ty), while the uv and vy translation is kept.
        shadowMx.setValues(new float[]{ skewX, skewXY, uv, skewYX, skewY, vy, persX, persY, 1 });
        shadowMx.preTranslate(-tx, -ty);
        shadowMx.postTranslate(tx, ty);
        
        // The shadow drawing
        canvas.concat(shadowMx);
        // Concatenated after shadowMx, so each path is mapped by invShapeMx first and then by the
        // shadow matrix.
        canvas.concat(invShapeMx);
        
        if (shouldSetTranslucency) {
            canvas.saveLayerAlpha(null, alpha, Canvas.ALL_SAVE_FLAG);
        }
        
        // The shadow of the shape fill
        if (objectPath != null) {
            Paint paint = PaintFactory.createShadowFillPaint(shape, outerShadowFormat, doAlphaEffect);
            if (shouldSetTranslucency) {
                paint.setAlpha(255);
            }
            canvas.drawPath(objectPath, paint);
        }
        
        // The shadow of the shape line
        if (linePath != null) {
            // The line's dash is removed inside the layer along with its alpha.
            Paint paint = PaintFactory.createShadowLinePaint(shape, outerShadowFormat, doAlphaEffect, zoom, cancelInfo);
            if (shouldSetTranslucency) {
            	paint.setPathEffect(null);
                paint.setAlpha(255);
            }
            LineRenderer.drawLine(canvas, shape.getLineFormat(), linePath, paint, true);
        }

        // Ends the translucent layer
        if (shouldSetTranslucency) canvas.restore();
        
        // The shadow of the outline
        if (OutlinePath != null) {
            // The outline is drawn after the layer has ended, so it shows at its own paint color
            // and alpha rather than through the layer.
            Paint paint = PaintFactory.createShadowLinePaint(shape, outerShadowFormat, doAlphaEffect, zoom, cancelInfo);
            LineFormat lineFormat = shape.getLineFormat();
            if (linePath != null) {
            	// When a line path is present, the outline path is drawn with a different final
            	// flag.
            	LineRenderer.drawLine(canvas, lineFormat, OutlinePath, paint, false);
            } else {
            	LineRenderer.drawLine(canvas, lineFormat, OutlinePath, paint, true);
            }
        }
        
        // Undoes both concatenations and any layer still open, returning the canvas to its state
        // before this pass.
        canvas.restoreToCount(sCount);
    }
}
