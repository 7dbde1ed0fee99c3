package com.tf.thinkdroid.calcchart.view.util;

import android.graphics.Paint;

import com.tf.spreadsheet.doc.format.CellFont;

import java.util.ArrayList;

/**
 * Provides a styled text object. The StyledText objects can be managed by
 * MultiStyledText class. Instances of this class can be recycled.
 */
public final class StyledText implements CharSequence {
	/**
	 * Shared by every instance and re-prepared before each measurement, so it is for
	 * single-threaded use only.
	 */
	private static SafeTextMeasurer safeMeasurer = new SafeTextMeasurer();
	private static ArrayList<StyledText> pool = new ArrayList<StyledText>();

	private Paint.FontMetrics tempFontMetrics = new Paint.FontMetrics();
	String content;
	CellFont cellFont;
	Paint textPaint;
	float width;
	float height;
	float relativeBaseline;

	float zoomFactor;

	private StyledText(Paint paint, String content, CellFont cellFont, float factor) {
		checkParameters(paint, content, cellFont, factor);
		this.content = content;
		this.cellFont = cellFont;
		// Each instance owns its paint copy, so applying styles does not change the caller's
		// paint.
		textPaint = new Paint();
		textPaint.set(paint);

		setZoomFactor(factor);
	}

	private static void checkParameters(Paint paint, String content, CellFont cellFont,
		float factor) {
		if (paint == null) {
			throw new IllegalArgumentException("baseFont is null");
		} else if (content == null) {
			throw new IllegalArgumentException("content is null");
		} else if (cellFont == null) {
			throw new IllegalArgumentException("cellFont is null");
		} else if (factor <= 0.0f) {
			throw new IllegalArgumentException("invalid zoomFactor: " + factor);
		}
	}

	/**
	 * Retuns an instance of StyledText.
	 * 
	 * @param baseTextPaint
	 * @param content
	 *            a string content
	 * @param cellFont
	 * @param zoomFactor
	 *            a base zoom factor
	 * @return an instance of StyledText, can be a recycled instance.
	 */
	public static StyledText obtain(Paint baseTextPaint, String content,
		CellFont cellFont, float zoomFactor) {
		StyledText text;
		if (!pool.isEmpty()) {
			text = pool.remove(pool.size() - 1);
			// Parameters are checked after the pooled instance is removed; on failure that
			// instance is not put back in the pool.
			checkParameters(baseTextPaint, content, cellFont, zoomFactor);
			text.content = content;
			text.cellFont = cellFont;
			text.textPaint.set(baseTextPaint);
			text.setZoomFactor(zoomFactor);
		} else {
			// create a new styled text object.
			text = new StyledText(baseTextPaint, content, cellFont, zoomFactor);
		}

		return text;
	}

	/**
	 * Reclaims the specified instance.
	 * 
	 * @param text
	 */
	public static void release(StyledText text) {
		// At most 50 instances are kept; nothing stops the same instance from being released
		// twice.
		if (pool.size() < 50) {
			pool.add(text);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
    public final char charAt(int index) {
		return content.charAt(index);
	}

	/**
	 * Derives this instance with the content changed as the newContent parameter.
	 * 
	 * @param newContent
	 * @return an instance of StyledText, maybe a recycled one.
	 */
	final StyledText derive(String newContent) {
		return obtain(textPaint, newContent, cellFont, zoomFactor);
	}

	/**
	 * Returns the cellFont.
	 * 
	 * @return cellFont
	 */
	public final CellFont getCellFont() {
		return cellFont;
	}

	/**
	 * Returns the content.
	 * 
	 * @return content
	 */
	public final String getContent() {
		return content;
	}

	/**
	 * Returns the width of the content.
	 * 
	 * @return the width of the content
	 */
	public final float getContentWidth() {
		return width;
	}

	/**
	 * Returns the text paint for this objects.
	 * 
	 * @return text paint
	 */
	public final Paint getTextPaint() {
		return textPaint;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
    public final int length() {
		return content.length();
	}

	/**
	 * Recomputes width, height and script offset from the styled paint; these must be refreshed
	 * whenever the content or font changes.
	 */
	public final void setZoomFactor(float newFactor) {
		zoomFactor = newFactor;

		PaintUtils.injectBasicStyles(textPaint, cellFont, newFactor);
		safeMeasurer.prepare(textPaint);
		width = safeMeasurer.measureText(content);

		Paint.FontMetrics fm = tempFontMetrics;
		textPaint.getFontMetrics(tempFontMetrics);
		// The height covers leading, descent and ascent; ascent is negative, so subtracting it
		// adds its size.
		height = fm.leading + fm.descent - fm.ascent;

		if (cellFont.isSuper()) {
			relativeBaseline = PaintUtils.getSuperScriptOffset(fm);
		} else if (cellFont.isSub()) {
			relativeBaseline = PaintUtils.getSubScriptOffset(fm);
		} else {
			relativeBaseline = 0.0f;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
    public final CharSequence subSequence(int start, int end) {
		// Unlike subtext, this copies the paint and the cell font, so the result shares no mutable
		// state with this text.
		if (start != 0 || end != content.length()) {
			Paint newPaint = new Paint();
			newPaint.set(textPaint);
			CellFont newCellFont = (CellFont) cellFont.clone();
			String subContent = content.substring(start, end);
			return obtain(newPaint, subContent, newCellFont, zoomFactor);
		} else {
			return this;
		}
	}

	/**
	 * Returns this same instance when nothing is cut, so the caller must not release both.
	 */
	final StyledText subtext(int start) {
		if (start != 0) {
			return obtain(textPaint, content.substring(start), cellFont, zoomFactor);
		} else {
			return this;
		}
	}

	final StyledText subtext(int start, int end) {
		if (start != 0 || end != content.length()) {
			return obtain(textPaint, content.substring(start, end), cellFont, zoomFactor);
		} else {
			return this;
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
    public final String toString() {
		return content;
	}
}
