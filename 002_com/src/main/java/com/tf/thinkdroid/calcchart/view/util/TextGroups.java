package com.tf.thinkdroid.calcchart.view.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator generating groups of tokens. Each group is either a run of ASCII
 * characters or a run of non-ASCII characters.
 */
final class TextGroups implements Iterator<MultiStyledText> {
	MultiStyledText textSeq;
	int textCount;
	int textCursor;
	int charCursor;

	private boolean asciiMode;
	private int asciiTextBegin;
	private int asciiCharBegin;
	private int nonasciiTextBegin;
	private int nonasciiCharBegin;

	/**
	 * Copies the range from (frontTextIndex, frontCharIndex) up to but not including
	 * (backTextIndex, backCharIndex).
	 */
	private void appendSubtexts(MultiStyledText text, int frontTextIndex,
		int backTextIndex, int frontCharIndex, int backCharIndex) {
		if (frontTextIndex == backTextIndex) {
			StyledText s = textSeq.getText(frontTextIndex);
			StyledText substring = s.subtext(frontCharIndex, backCharIndex);
			text.append(substring);
		} else {
			// appends the characters from frontTextIndex-text to the end of the text
			StyledText s = textSeq.getText(frontTextIndex);
			StyledText substring = s.subtext(frontCharIndex);
			text.append(substring);

			// appends the characters from the frontTextIndex+1-text to the
			// backTextIndex-1-text
			for (int i = frontTextIndex + 1; i < backTextIndex; ++i) {
				text.append(textSeq.getText(i));
			}

			// appends the characters from the start of the back Text until the
			// backCharIndex
			if (backCharIndex > 0) {
				s = textSeq.getText(backTextIndex);
				substring = s.subtext(0, backCharIndex);
				text.append(substring);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public final boolean hasNext() {
		return textCursor < textCount;
	}

	/**
	 * {@inheritDoc}
	 */
	public final MultiStyledText next() {
		MultiStyledText src = textSeq;
		MultiStyledText output = MultiStyledText.obtain(src.defaultTextPaint, src
			.getZoomFactor());
		int i = textCursor;
		int j = charCursor;
		int k = 0;

		for (; i < textCount; ++i, j = 0) {
			StyledText textGroup = src.getText(i);
			String str = textGroup.getContent();
			k = str.length();

			for (; j < k; ++j) {
				char ch = str.charAt(j);

				// A run continues while chars stay in the current mode; the first char of the
				// other mode ends the group there.
				if (MultiStyledTextWrapper.isAscii(ch) == asciiMode) {
					continue;
				}
				asciiMode = !asciiMode;

				textCursor = i;
				charCursor = j;
				if (asciiMode) {
					// sets a new begining moment of a ascii-token
					asciiTextBegin = textCursor;
					asciiCharBegin = charCursor;
				} else {
					// sets a new begining moment of a non-ascii-token
					nonasciiTextBegin = textCursor;
					nonasciiCharBegin = charCursor;
				}
				// Emits the run that has just ended: when switching into ASCII mode, the finished
				// run is the non-ASCII one, and the other way round.
				appendSubtexts(output, (asciiMode) ? nonasciiTextBegin : asciiTextBegin,
					i, (asciiMode) ? nonasciiCharBegin : asciiCharBegin, j);

				return output;
			}
		}

		if (textCursor < textCount) {
			int front = textCursor;
			// After the loop i equals textCount, so back is the last text and k its length, giving
			// the rest of the sequence as the final group.
			int back = i - 1;
			appendSubtexts(output, front, back, charCursor, k);
			textCursor = textCount;
			charCursor = 0;
			return output;
		} else {
			throw new NoSuchElementException();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public final void remove() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Resets the data members to prepare for generating groups.
	 */
	public final void resetCursor() {
		// The first group's mode is taken from the first non-empty text, so a leading switch does
		// not give an empty group.
		asciiMode = true;
		int textCount = textSeq.getTextCount();
		for (int i = 0; i < textCount; ++i) {
			StyledText text = textSeq.getText(i);
			if (text.length() > 0) {
				asciiMode = MultiStyledTextWrapper.isAscii(text.charAt(0));
				break;
			}
		}
		textCursor = charCursor = asciiTextBegin = asciiCharBegin = nonasciiTextBegin = nonasciiCharBegin = 0;
	}
}
