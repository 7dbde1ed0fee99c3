/*
 * Strokes shape paths on a canvas that must be a PdfCanvas. drawLine either draws the path
 * directly or, when ending styles are supported, draws on an opaque copy of the paint inside an
 * alpha layer and passes control to drawCompoundLine. It does that only when neither end has an
 * arrow style. drawCompoundLine builds multi-stroke lines by overdrawing with XOR and narrower
 * widths.
 */
package com.lordedor.android.pdf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelXorXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;

import com.tf.drawing.LineFormat;

import java.awt.geom.GeneralPath;

/**
 * Line Renderer
 */
final class PdfCanvasLineRenderer {

	private PdfCanvasLineRenderer() {
	}

	/**
	 * Draw a compound line.
	 */
	static void drawCompoundLine(Canvas canvas, Paint paint, int compoundLineStyle, GeneralPath gp, float lineWidth) {
		// Saved because cases 1 to 4 replace the xfermode, and the caller's mode is put back after
		// the final draw.
		Xfermode xfermode = paint.getXfermode();
		switch (compoundLineStyle) {
			// Unknown styles get one plain stroke at the paint's current width from the shared
			// draw below.
			default:
				break;
			case 1:
			case 2:
			case 3:
				// For width 3, this draws a stroke 3 wide, then an XOR pass 1 wide below, which
				// cuts a gap along the middle.
				paint.setStrokeWidth(lineWidth);
				((PdfCanvas) canvas).drawPath(gp, paint);
				paint.setXfermode(new PixelXorXfermode(0xFFFFFFFF));
				paint.setStrokeWidth(lineWidth / 3f);
				break;
			case 4:
				// For width 3, this draws 3 wide, then 2 wide with XOR, then 1 wide with the
				// normal mode below, which gives a thin-thick look.
				paint.setStrokeWidth(lineWidth);
				((PdfCanvas) canvas).drawPath(gp, paint);
				paint.setXfermode(new PixelXorXfermode(0xFFFFFFFF));
				paint.setStrokeWidth(2f * lineWidth / 3f);
				((PdfCanvas) canvas).drawPath(gp, paint);
				paint.setXfermode(null);
				paint.setStrokeWidth(lineWidth / 3f);
				break;
		}
		((PdfCanvas) canvas).drawPath(gp, paint);
		paint.setXfermode(xfermode);
	}

	/**
	 * Draw a line.
	 */
	static void drawLine(Canvas canvas, LineFormat lineFormat, GeneralPath gp, Paint paint, boolean isSupportEndingStyle) {
		if (isSupportEndingStyle == true) {
			int StartEndingStyle = lineFormat.getStartArrowHead();
			lineFormat.getStartArrowLength();
			lineFormat.getStartArrowWidth();

			int EndEndingStyle = lineFormat.getEndArrowHead();
			lineFormat.getEndArrowLength();
			lineFormat.getEndArrowWidth();
			int CompoundStyle = lineFormat.getCompoundStyle();

			if (canvas != null && gp != null && paint != null) {

				RectF bounds = new RectF(canvas.getClipBounds());
				int oldAlpha = paint.getAlpha();
				int saveCount = -1;
				if (oldAlpha != 255) {
					// The layer takes the paint's alpha, so overlapping compound strokes are
					// blended once at that alpha instead of stacking.
					saveCount = canvas.saveLayerAlpha(bounds, oldAlpha, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
				}

				// The copy keeps the caller's paint free of the forced alpha and the stroke-width
				// changes made by drawCompoundLine.
				paint = new Paint(paint);
				paint.setAlpha(255);

				LineEndStyle startStyle = LineEndStyle.get(StartEndingStyle);
				LineEndStyle endStyle = LineEndStyle.get(EndEndingStyle);

				float lineWidth = paint.getStrokeWidth();

				if (!LineEndStyle.NONE.equals(startStyle) || !LineEndStyle.NONE.equals(endStyle)) {
					/*
					 * Nothing is drawn when either end of the line has an arrow head.
					 */
				} else {
					/*
					 * Draw a line by the style set to the CompoundStyle
					 */
					PdfCanvasLineRenderer.drawCompoundLine(canvas, paint, CompoundStyle, gp, lineWidth);
				}
				// saveCount is valid only when a layer was saved above, so the restore checks the
				// same alpha condition.
				if (oldAlpha != 255) {
					canvas.restoreToCount(saveCount);
				}
			}
		} else {
			((PdfCanvas) canvas).drawPath(gp, paint);
		}
	}

}
