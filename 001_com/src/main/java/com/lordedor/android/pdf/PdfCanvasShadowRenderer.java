/*
 * Draws a shape's outer shadow by building a three-by-three matrix from the shadow format's scale,
 * skew, perspective and offset. The matrix pivots around a centre derived from the shape box, and
 * the shape matrix is applied after it. The fill and line paths are then drawn with shadow paints,
 * inside one alpha layer when the fill is translucent, and the default outline is drawn after
 * that. The canvas state saved at entry is restored at the end.
 */
package com.lordedor.android.pdf;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.tf.common.imageutil.IDrawingCancelInfo;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.OuterShadowFormat;
import com.tf.thinkdroid.common.app.TFConfiguration;
import com.tf.thinkdroid.drawing.view.PaintFactory;

import java.awt.geom.GeneralPath;

final class PdfCanvasShadowRenderer {
	private PdfCanvasShadowRenderer() {
	}

	/**
	 * Draw a shadow.
	 */
	static void drawShadow(
			Canvas canvas,
			IShape shape,
			OuterShadowFormat shadow,
			float left,
			float top,
			float width,
			float height,
			Matrix matrix,
			GeneralPath opacityFillPath,
			GeneralPath opacityLinePath,
			GeneralPath defaultPath,
			int alpha,
			boolean isBottom,
			float lineWidth,
			IDrawingCancelInfo cancelInfo) {
		boolean needTransparent = opacityFillPath != null && alpha < 255;

		int stack = canvas.save();
		Matrix aff = new Matrix();

		// Pivot is the box centre shifted by origin fractions of the size; with left 0, width 100
		// and originX -0.5, cx is 0, the left edge.
		float cx = (float) (left + width * 0.5f + shadow.getOriginX() * width);
		float cy = (float) (top + height * 0.5f + shadow.getOriginY() * height);

		float sx = (float) shadow.getHorizontalScale();
		float shx = (float) shadow.getScaleYToX();
		float shy = (float) shadow.getScaleXToY();
		float sy = (float) shadow.getVerticalScale();
		float w0 = (float) shadow.getPerspectiveX();
		float w1 = (float) shadow.getPerspectiveY();
		// Negative y-perspective is snapped to one of two fixed values: below -0.0002 it becomes
		// -0.0045, otherwise -0.002; zero and positive values pass through unchanged.
		if (w1 < -0.0002f) {
			w1 = -0.0045f;
		} else if (w1 < 0) {
			w1 = -0.002f;
		}

		int offx = shadow.getOffsetX();
		int offy = shadow.getOffsetY();
		// The bottom shadow uses the second offset for type 1, and the mirrored offset for type 5.
		if (isBottom) {
			switch (shadow.getType()) {
				case 1:
					offx = shadow.getSecondOffsetX();
					offy = shadow.getSecondOffsetY();
					break;
				case 5:
					offx *= -1;
					offy *= -1;
					break;
			}
		}

		// Offsets are scaled by DPI / 914400, so an offset of 914400 moves the shadow by DPI
		// pixels.
		aff.setValues(new float[] {
				sx, shx, offx * TFConfiguration.DPI / 914400f,
				shy, sy, offy * TFConfiguration.DPI / 914400f,
				w0, w1, 1 });
		// The translates on either side make scaling, skew and perspective pivot about (cx, cy)
		// rather than the canvas origin.
		aff.preTranslate(-cx, -cy);
		aff.postTranslate(cx, cy);
		canvas.concat(aff);
		canvas.concat(matrix);

		// Fill and line are drawn opaque into one layer that is composited at alpha, so their
		// overlap does not darken.
		if (needTransparent) {
			canvas.saveLayerAlpha(null, alpha, Canvas.ALL_SAVE_FLAG);
		}

		if (opacityFillPath != null) {
			Paint fillPaint = PaintFactory.createShadowFillPaint(shape, shadow, isBottom);
			if (needTransparent) {
				fillPaint.setAlpha(255);
			}
			((PdfCanvas) canvas).drawPath(opacityFillPath, fillPaint);
		}

		if (opacityLinePath != null) {
			Paint linePaint = PaintFactory.createShadowLinePaint(shape, shadow, isBottom, lineWidth, cancelInfo);
			if (needTransparent) {
				linePaint.setPathEffect(null);
				linePaint.setAlpha(255);
			}
			LineFormat lf = shape.getLineFormat();
			PdfCanvasLineRenderer.drawLine(canvas, lf, opacityLinePath, linePaint, true);
		}

		if (needTransparent) {
			canvas.restore();
		}

		// The outline is drawn outside the alpha layer; when a line path exists it is stroked
		// plainly, with ending styles switched off.
		if (defaultPath != null) {
			Paint linePaint = PaintFactory.createShadowLinePaint(shape, shadow, isBottom, lineWidth, cancelInfo);
			LineFormat lf = shape.getLineFormat();
			if (opacityLinePath != null) {
				PdfCanvasLineRenderer.drawLine(canvas, lf, opacityLinePath, linePaint, false);
			} else {
				PdfCanvasLineRenderer.drawLine(canvas, lf, defaultPath, linePaint, true);
			}
		}

		// Restoring to the first save count also unwinds the alpha layer if the restore above was
		// skipped.
		canvas.restoreToCount(stack);
	}
}
