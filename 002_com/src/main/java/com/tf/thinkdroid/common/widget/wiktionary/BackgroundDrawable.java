/*
 * Draws the popup window's background as a rectangle inset one pixel from its bounds, filled with
 * the background paint and then outlined with the border paint. setBounds rebuilds the shared path
 * whenever the bounds change, and draw fills and strokes that same path, so nothing appears until
 * bounds have been set. Both the large-screen checks and the dip-to-pixel conversion read the
 * static PopupDictionary.context, so it must be set before construction.
 */
package com.tf.thinkdroid.common.widget.wiktionary;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.tf.thinkdroid.common.util.AndroidUtils;

final class BackgroundDrawable extends Drawable {

	private final PopupDictionary popupDictionary;
	/**
	 * Outline shared by the fill and the stroke in draw; setBounds rebuilds it from the current
	 * bounds.
	 */
	private Path mRoundRectPath;
	private Path mRoundCaptionPath;
	private Paint mBorderPaint;

	private Paint mBgPaint;

	/**
	 * Corner radius passed to addRoundRect; setBounds sets it to 0 on both branches, so the
	 * corners come out square.
	 */
	private int cornerSize;

	private int borderWidth;

	private int borderColor = 0xff000000;

	public BackgroundDrawable(PopupDictionary popupDictionary) {
		this(popupDictionary, Color.BLACK, Color.WHITE);
	}

	public BackgroundDrawable(PopupDictionary popupDictionary, int borderColor, int bgColor) {
		this.popupDictionary = popupDictionary;
		mRoundRectPath = new Path();
		mRoundCaptionPath = new Path();
		mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBorderPaint.setColor(borderColor);
		mBorderPaint.setStrokeWidth(borderWidth);

		mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBgPaint.setStyle(Paint.Style.FILL);
		mBgPaint.setColor(bgColor);

		borderWidth = AndroidUtils.dipToPixel(PopupDictionary.context, 2);
		cornerSize = AndroidUtils.dipToPixel(PopupDictionary.context, 8);
	}

	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		super.setBounds(left, top, right, bottom);

		if (AndroidUtils.isLargeScreen(PopupDictionary.context)) {
			cornerSize = 0;
			int lineWidth = 1;
			mRoundRectPath.reset();
			// Insetting by one pixel keeps a 2-pixel stroke inside the bounds: for bounds
			// 0,0,200,100 the path runs 1,1,199,99, and the stroke covers 0 to 2 at each edge.
			RectF rect = new RectF(copyBounds());
			rect.left += lineWidth;
			rect.top += lineWidth;
			rect.right -= lineWidth;
			rect.bottom -= lineWidth;
			mRoundRectPath.addRoundRect(rect, cornerSize, cornerSize, Path.Direction.CCW);

			// Reuses the inset rectangle for a strip 15 pixels tall at the top; a top of 1 gives a
			// bottom of 16.
			rect.bottom = rect.top + 15;
			mRoundCaptionPath.addRoundRect(rect, cornerSize, cornerSize, Path.Direction.CCW);
		} else {
			cornerSize = 0;
			int lineWidth = 1;
			mRoundRectPath.reset();
			RectF rect = new RectF(copyBounds());
			rect.left += lineWidth;
			rect.top += lineWidth;
			rect.right -= lineWidth;
			rect.bottom -= lineWidth;
			mRoundRectPath.addRoundRect(rect, cornerSize, cornerSize, Path.Direction.CCW);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (AndroidUtils.isLargeScreen(PopupDictionary.context)) {
			Paint borderPaint = mBorderPaint;
			Path roundRectPath = mRoundRectPath;
			canvas.drawPath(roundRectPath, mBgPaint);
			// The shared border paint is switched to STROKE only for the outline and set back to
			// FILL afterwards. Its color comes from the borderColor field rather than from the
			// constructor argument.
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(2);
			borderPaint.setColor(borderColor);
			canvas.drawPath(roundRectPath, borderPaint);
			borderPaint.setStyle(Paint.Style.FILL);
		} else {
			Paint borderPaint = mBorderPaint;
			Path roundRectPath = mRoundRectPath;

			borderPaint.setStyle(Paint.Style.FILL);
			canvas.drawPath(roundRectPath, mBgPaint);

			borderPaint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(roundRectPath, borderPaint);
		}
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
