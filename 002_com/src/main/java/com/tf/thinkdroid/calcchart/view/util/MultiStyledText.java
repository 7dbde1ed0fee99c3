package com.tf.thinkdroid.calcchart.view.util;

import android.graphics.Paint;

import com.tf.spreadsheet.doc.format.CellFont;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a multi-styled text.
 * 
 * @see com.tf.thinkdroid.calcchart.view.util.StyledText
 */
public final class MultiStyledText implements CharSequence {
	/**
	 * Shared pool of recycled instances, at most 10 kept; it is static and unsynchronized, so
	 * obtain and release are meant for a single thread.
	 */
	private static ArrayList<MultiStyledText> pool = new ArrayList<MultiStyledText>();
	private Paint.FontMetrics tempFontMetrics = new Paint.FontMetrics();
	/**
	 * The paint that is used to construct styled-texts.
	 */
	Paint defaultTextPaint;

	private ArrayList<StyledText> textList;
	private float zoomFactor;

	private float totalWidth;

	private float maxHeight;

	/**
	 * Distance from the top of the line to the baseline of the tallest text; it follows the text
	 * that set maxHeight, not the last one appended.
	 */
	private float baseline;

	/**
	 * Creates an empty multi-styled text instance with the given paint (or a default
	 * one if null) and the specified zoom factor.
	 */
	public MultiStyledText(Paint baseTextPaint, float zoomFactor) {
		this.zoomFactor = zoomFactor;
		textList = new ArrayList<StyledText>();
		defaultTextPaint = (baseTextPaint == null) ? new Paint() : baseTextPaint;
	}

	/**
	 * Widths add up along the line, while height and baseline come from the tallest text only; a
	 * text of equal height leaves the baseline unchanged.
	 */
	private void appendSizeInfo(StyledText text) {
		totalWidth += text.width;
		if (text.height > maxHeight) {
			maxHeight = text.height;

			Paint.FontMetrics fm = tempFontMetrics;
			text.textPaint.getFontMetrics(fm);
			// The baseline sits one descent above the bottom of the tallest text, e.g. maxHeight
			// 20 and descent 4 give baseline 16.
			baseline = maxHeight - fm.descent;
		}
	}

	/**
	 * Returns an instance of MultiStyledText using the given paint and zoom factor.
	 * The MultiStyledText might be a recycled instance.
	 * 
	 * @param baseTextPaint
	 * @param zoomFactor
	 * @return an instance of MultiStyledText
	 */
	public static MultiStyledText obtain(Paint baseTextPaint, float zoomFactor) {
		MultiStyledText msText;
		if (!pool.isEmpty()) {
			// Takes the most recently released instance, so the pool works as a stack.
			msText = pool.remove(pool.size() - 1);
			msText.zoomFactor = zoomFactor;
			msText.defaultTextPaint = (baseTextPaint == null) ? new Paint()
				: baseTextPaint;
			// Only the list is cleared here; the width, height and baseline sums were already
			// zeroed by recycle() in release().
			msText.textList.clear();
		} else {
			msText = new MultiStyledText(baseTextPaint, zoomFactor);
		}
		return msText;
	}

	/**
	 * Makes the specified MultiStyledText be a recycled instance.
	 * 
	 * @param msText
	 */
	public static void release(MultiStyledText msText) {
		// The component texts go back to the StyledText pool first, so they must not be used
		// elsewhere once this call returns.
		int count = msText.textList.size();
		for (int i = 0; i < count; ++i) {
			StyledText.release(msText.textList.get(i));
		}
		msText.recycle();

		// Instances beyond the first 10 in the pool are simply dropped to the garbage collector.
		if (pool.size() < 10) {
			pool.add(msText);
		}
	}

	public static void release(List<MultiStyledText> texts) {
		for (MultiStyledText text : texts) {
			release(text);
		}
	}

	/**
	 * This rezooms the appended source text itself as a side effect, not only the copies taken
	 * from it.
	 */
	final void append(MultiStyledText text) {
		text.setZoomFactor(zoomFactor);
		int size = text.textList.size();
		for (int i = 0; i < size; ++i) {
			append(text.getText(i));
		}
	}

	/**
	 * Appends the specified StyledText given.
	 * 
	 * @param text
	 *            an instance of StyledText
	 */
	public final void append(StyledText text) {
		// Every component must share this line's zoom factor, or the summed widths would mix
		// scales.
		if (text.zoomFactor != zoomFactor) {
			text.setZoomFactor(zoomFactor);
		}
		textList.add(text);
		appendSizeInfo(text);
	}

	/**
	 * Appends the specified string text using the default paint and the specified cell
	 * font.
	 */
	public final void append(String content, CellFont cellFont) {
		StyledText text = StyledText.obtain(defaultTextPaint, content, cellFont, zoomFactor);
		append(text);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
    public final char charAt(int index) {
		if (index < 0) {
			throw new StringIndexOutOfBoundsException(index);
		}

		// Walks the pieces in order, e.g. pieces of length 3 and 4 with index 5 give sum 7 > 5, so
		// the char is taken at 5 - 3 = 2 in the second piece.
		int sum = 0;
		for (StyledText text : textList) {
			sum += text.length();
			if (sum > index) {
				int diff = sum - text.length();
				return text.charAt(index - diff);
			}
		}
		throw new StringIndexOutOfBoundsException(index);
	}

	/**
	 * Returns the bottom y-coordinate of the text's body.
	 * 
	 * @return y-coordinate
	 */
	public final float getBaseline() {
		return baseline;
	}

	/**
	 * Returns the default text paint.
	 * 
	 * @return the default text paint
	 */
	public final Paint getDefaultTextPaint() {
		return defaultTextPaint;
	}

	/**
	 * Returns the maximum height of the component texts.
	 * 
	 * @return the maximum height of component texts.
	 */
	public final float getMaxHeight() {
		return maxHeight;
	}

	public final StyledText getText(int index) {
		return textList.get(index);
	}

	/**
	 * Returns the number of component texts.
	 * 
	 * @return the number of component texts.
	 */
	public final int getTextCount() {
		return textList.size();
	}

	/**
	 * Returns the sum of component texts' widths.
	 * 
	 * @return the width of this multi-styled text.
	 */
	public final float getTotalWidth() {
		return totalWidth;
	}

	/**
	 * Returns zoom factor. The returned float value must be a positive one.
	 */
	public final float getZoomFactor() {
		return zoomFactor;
	}

	/**
	 * Returns whether this text sequence is empty or not.
	 * 
	 * @return true if this object is empty, false otherwise.
	 */
	public final boolean isEmpty() {
		return textList.isEmpty();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
    public final int length() {
		int acc = 0;
		for (StyledText text : textList) {
			acc += text.length();
		}
		return acc;
	}

	/**
	 * Recycles this object. After this method is called, length() of the instance is
	 * zero, getTextCount() method returns zero and getTotalWidth(), getMaxHeight(),
	 * getBaseline() return zero.
	 */
	public final void recycle() {
		textList.clear();
		baseline = maxHeight = totalWidth = 0.0f;
	}

	public final void setZoomFactor(float zoomFactor) {
		if (this.zoomFactor != zoomFactor) {
			this.zoomFactor = zoomFactor;

			// Baseline is not reset, so it is only recalculated when some text is taller than 0;
			// with an empty list it keeps its old value.
			totalWidth = maxHeight = 0;
			for (StyledText text : textList) {
				text.setZoomFactor(zoomFactor);
				appendSizeInfo(text);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @exception IndexOutOfBoundsException
	 */
	@Override
    public final CharSequence subSequence(int start, int end) {
		if (end < 0 || start > end) {
			throw new IndexOutOfBoundsException();
		}

		int j = textList.size();
		boolean bCheckOutOfBounds = true;
		int charCount = 0;
		StyledText oldStyledText = null;
		int i;

		// Finds the piece holding start; charCount is rewound to the offset where that piece
		// begins.
		for (i = 0; i < j; ++i) {
			oldStyledText = textList.get(i);
			charCount += oldStyledText.length();
			if (charCount > start) {
				bCheckOutOfBounds = false;
				charCount -= oldStyledText.length();
				break;
			}
		}

		// don't we reach out of bounds?
		if (bCheckOutOfBounds) {
			throw new IndexOutOfBoundsException();
		}

		MultiStyledText newSequence = obtain(defaultTextPaint, zoomFactor);
		// The range runs past the end of the first piece, so it spans several pieces.
		if (oldStyledText.length() < (end - charCount)) {
			StyledText newStyledText;

			// constructs a sub sequence from several styled texts
			newStyledText = oldStyledText.subtext(start - charCount);
			charCount += oldStyledText.length();
			while (charCount < end) {
				newSequence.append(newStyledText);
				// Middle pieces are appended whole, without being copied.
				newStyledText = textList.get(++i);
				charCount += newStyledText.length();

				if (i + 1 >= j) {
					// don't we reach out of bounds?
					if (charCount < end) {
						throw new IndexOutOfBoundsException();
					}
					break;
				}
			}
			// reaches out of positions and appends rest
			newStyledText = newStyledText.subtext(0, end - (charCount - newStyledText.length()));
			newSequence.append(newStyledText);
		} else {
			// substring a StyledText
			newSequence.append(oldStyledText.subtext(start - charCount, end - charCount));
		}
		return newSequence;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
    public final String toString() {
		StringBuilder builder = new StringBuilder();
		for (StyledText text : textList) {
			builder.append(text.toString());
		}
		return builder.toString();
	}
}
