package com.tf.thinkdroid.calcchart.view.util;

import android.graphics.Paint;

/**
 * Enables to prevent Paint.measureText() methods from over-flowing.
 */
public final class SafeTextMeasurer {
	private Paint paint;
	private int maxCharCount;

	/**
	 * Measures the width of the given text. If the text is too long, this method
	 * divides text into several ones and accumulates their widths.
	 * 
	 * @param text
	 * @return the total width of the text
	 */
	public final float measureText(String text) {
		float width;
		int len = text.length();
		Paint curPaint = paint;
		int maxCharCount = this.maxCharCount;

		// Short texts are measured in one call; longer ones in chunks of maxCharCount chars, which
		// are summed.
		if (len < maxCharCount) {
			width = curPaint.measureText(text);
		} else {
			width = 0;
			int count = len / maxCharCount;
			int i = 0;
			int start = 0;

			for (; i < count; ++i) {
				int end = start + maxCharCount;
				width += curPaint.measureText(text, start, end);
				start = end;
			}
			width += curPaint.measureText(text, start, len);
		}
		return width;
	}

	/**
	 * Prepares for measuring text using the specified paint whose text size should be the
	 * final one.
	 * 
	 * @param paint
	 */
	public final void prepare(Paint paint) {
		if (paint == null) {
			throw new NullPointerException("null parameter");
		}

		// Twice the width of "W" gives a safe upper bound per char, so one chunk stays within
		// 32767 width units; e.g. "W" of width 10 gives 32767 / 20 = 1638 chars.
		final float factor = paint.measureText("W") * 2;
		maxCharCount = 32767 / (int) (factor + 0.5f);
		this.paint = paint;
	}
}
