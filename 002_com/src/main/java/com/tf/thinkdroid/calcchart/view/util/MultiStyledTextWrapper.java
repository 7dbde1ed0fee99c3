/*
 * Splits a MultiStyledText into lines whose measured width stays within a limit, and returns one
 * line per call to next(). Text is read as tokens, each a run of non-space characters followed by
 * its spaces. A token that fits is added whole to the current line. A token that does not fit is
 * cut into ASCII and non-ASCII groups by TextGroups, and a group may be split by character widths.
 * Position in the content is kept in textCursor and charCursor, and textWidth holds the width of
 * the line so far. One of the prepare or recycle methods must run before next() so that the
 * cursors and buffers are reset.
 */
package com.tf.thinkdroid.calcchart.view.util;

import android.graphics.Paint;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Wraps a MultiStyledText into lines that fit a width limit. After one of the prepare
 * or recycle methods is called, each call to next() returns the next line.
 */
public final class MultiStyledTextWrapper implements Iterator<MultiStyledText> {
	private MultiStyledText content;
	private int textCount;

	/**
	 * lineBuffer collects the line being built, tokenBuffer holds the token being placed, and
	 * spaceBuffer holds the spaces that follow that token.
	 */
	private MultiStyledText lineBuffer = new MultiStyledText(null, 1.0f);
	private MultiStyledText tokenBuffer = new MultiStyledText(null, 1.0f);
	private MultiStyledText spaceBuffer = new MultiStyledText(null, 1.0f);

	/**
	 * Index of the styled text, and of the character inside it, where the next scan starts.
	 */
	private int textCursor;
	private int charCursor;

	private float zoomFactor;
	/**
	 * Summed width of what has been added to lineBuffer since the last line break.
	 */
	private float textWidth;
	private float widthLimit;
	private TextGroups tempTextGroups = new TextGroups();
	private int[] tempBreakIndices = new int[2];

	/**
	 * Builds count spaces in the style of source, so each space is measured with its own font; a
	 * count of zero or less adds nothing.
	 */
	private void appendSpaces(StyledText source, int count) {
		if (count <= 0) {
			return;
		}

		char[] spaces = new char[count];
		for (int i = count - 1; i >= 0; --i) {
			spaces[i] = ' ';
		}
		StyledText derivedStyledText = source.derive(new String(spaces));
		spaceBuffer.append(derivedStyledText);
	}

	/**
	 * Gives the finished lineBuffer to the caller and takes a fresh pooled buffer for the next
	 * line, so later appends do not change the returned line.
	 */
	private MultiStyledText feedLine() {
		MultiStyledText completedLine = lineBuffer;
		lineBuffer = MultiStyledText.obtain(completedLine.defaultTextPaint, zoomFactor);

		spaceBuffer.recycle();
		textWidth = 0;
		return completedLine;
	}

	/**
	 * Returns {text index, char index} of the first character at which the summed width goes over
	 * limit. Example: with one text whose characters are 4 wide and limit 10, the sum is 4, then
	 * 8, then 12 at index 2, giving {0, 2}, so two characters fit. If nothing goes over, it
	 * returns the last text and its length; if every text is empty, it returns {0, 0}.
	 */
	private static int[] getBreakIndices(MultiStyledText text, float limit,
		boolean extremeCase, int[] reusableThis) {
		int[] breakIndices;
		if (reusableThis == null || reusableThis.length < 2) {
			breakIndices = new int[2];
		} else {
			breakIndices = reusableThis;
		}

		int textCount = text.getTextCount();
		float acc = 0.0f;
		int startText = -1;
		int startIndex = 0;

		// Searches a first non-empty text. If found, appends the measured width of
		// the first character to acc and returns pivot values. Otherwise, returns
		// zero pivot values.
		int i = 0;
		for (; i < textCount; ++i) {
			StyledText s1 = text.getText(i);
			if (s1.length() > 0) {
				char ch = s1.getContent().charAt(0);
				StringBuilder chStr = new StringBuilder().append(ch);
				Paint p = s1.getTextPaint();
				float chWidth = p.measureText(chStr.toString());
				// When the first character alone is wider than the limit, one character is still
				// taken if the line is empty (extremeCase), so the wrapper keeps moving forward.
				if (chWidth > limit) {
					/*
					 * This block is for a strange case that happens when a single
					 * character has width that is larger than the width limit.
					 */
					breakIndices[0] = i;
					breakIndices[1] = extremeCase ? 1 : 0;
					return breakIndices;
				}

				acc += chWidth;
				startText = i;
				startIndex = 1;
				break;
			}
		}

		// break conditions are satisfied or not
		if (startText != -1) {
			for (; i < textCount; ++i) {
				StyledText s1 = text.getText(i);
				String st = s1.getContent();
				Paint tp = s1.getTextPaint();
				int length = st.length();
				for (int j = startIndex; j < length; ++j) {
					acc += tp.measureText(new StringBuilder().append(st.charAt(j))
						.toString());
					if (acc > limit) {
						breakIndices[0] = i;
						breakIndices[1] = j;
						return breakIndices;
					}
				}
				startIndex = 0;
			}

			breakIndices[0] = textCount - 1;
			breakIndices[1] = text.getText(textCount - 1).length();
		} else {
			breakIndices[0] = 0;
			breakIndices[1] = 0;
		}

		return breakIndices;
	}

	private void init(MultiStyledText content, float width) {
		this.widthLimit = width;
		this.content = content;
		textCount = content.getTextCount();
		zoomFactor = content.getZoomFactor();
	}

	private void initBuffers(Paint paint, float zoomFactor) {
		lineBuffer = new MultiStyledText(paint, zoomFactor);
		tokenBuffer = new MultiStyledText(paint, zoomFactor);
		spaceBuffer = new MultiStyledText(paint, zoomFactor);
	}

	/**
	 * The mask keeps every bit above the lowest seven, so only characters below 0x80 count: 'A'
	 * (0x41) is ASCII, 0xE9 is not.
	 */
	static boolean isAscii(char ch) {
		return (0xFF80 & ch) == 0;
	}

	public final boolean hasNext() {
		return textCursor < textCount;
	}

	public final MultiStyledText next() {
		MultiStyledText content = this.content;
		MultiStyledText result = lineBuffer;
		MultiStyledText token = null;
		int textCount = this.textCount;

		while (this.textCursor < textCount) {
			// the position where the current token starts
			int textCursor = this.textCursor;
			int charCursor = this.charCursor;
			token = tokenBuffer;
			token.recycle();

			boolean spaceFound = false;
			int startSpaceText = this.textCursor;
			int startSpace = -1;
			int j = this.charCursor;

			// scans the next token and the spaces following it
			scan: {
				// Spaces are counted within each styled text, so trailing spaces that cross text
				// boundaries go into spaceBuffer as separate pieces, each keeping its own style.
				for (int i = this.textCursor; i < textCount; ++i, j = 0) {
					StyledText text = content.getText(i);
					String str = text.getContent();
					int strLength = str.length();
					int spaceLength = 0;
					for (; j < strLength; ++j) {
						if (str.charAt(j) == ' ') {
							++spaceLength;
							if (!spaceFound) {
								spaceFound = true;
								startSpace = j;
								startSpaceText = i;
							}
						} else if (spaceFound) {
							if (spaceLength > 0) {
								appendSpaces(text, spaceLength);
							}

							// the token ends where the spaces start
							StyledText first = content.getText(this.textCursor);
							if (this.textCursor == startSpaceText) {
								token.append(first.subtext(this.charCursor, startSpace));
							} else {
								token.append(first.subtext(this.charCursor));
								for (int m = this.textCursor + 1; m < startSpaceText; ++m) {
									token.append(content.getText(m));
								}
								if (startSpace > 0) {
									token.append(content.getText(startSpaceText).subtext(0,
										startSpace));
								}
							}
							// The cursors move to the first non-space character after the spaces,
							// which is where the next token starts.
							this.textCursor = i;
							this.charCursor = j;

							// explicitly break this for-statement
							break scan;
						}
					}

					if (spaceLength > 0) {
						appendSpaces(text, spaceLength);
					}
				}

				// reaches the end of the content: the rest is the last token
				if (this.textCursor < textCount) {
					StyledText text = content.getText(this.textCursor);
					int endText = spaceFound ? startSpaceText : textCount;
					if (spaceFound && this.textCursor == startSpaceText) {
						token.append(text.subtext(this.charCursor, startSpace));
					} else {
						if (text.length() > 0) {
							token.append(text.subtext(this.charCursor));
						}

						for (int m = this.textCursor + 1; m < endText; ++m) {
							token.append(content.getText(m));
						}
						if (spaceFound && startSpace > 0) {
							token.append(content.getText(startSpaceText).subtext(0,
								startSpace));
						}
					}
					this.textCursor = textCount;
					this.charCursor = 0;
				} else {
					token = null;
				}
			}

			float tokenWidth = token.getTotalWidth();
			textWidth += tokenWidth;
			// textWidth is raised first and then lowered again below if the token does not fit.
			if (textWidth <= widthLimit) {
				// token fits in this line
				result.append(token);
			} else {
				// token doesn't fit in this line
				textWidth -= tokenWidth;

				// splits the token into groups so as to break it
				TextGroups groups = tempTextGroups;
				int groupCount;
				if ((groupCount = token.getTextCount()) <= 0) {
					throw new IllegalArgumentException("empty text");
				}

				groups.textSeq = token;
				groups.textCount = groupCount;
				groups.resetCursor();

				while (groups.hasNext()) {
					int groupText = groups.textCursor;
					int groupChar = groups.charCursor;
					MultiStyledText textGroup = groups.next();

					tokenWidth = textGroup.getTotalWidth();
					textWidth += tokenWidth;
					if (textWidth <= widthLimit) {
						result.append(textGroup);
						continue;
					}

					textWidth -= tokenWidth;
					// The line is still empty, so at least part of the group must go on it, even
					// if the group is too wide.
					boolean extremeCase = textWidth == 0.0f;
					int breakChar;
					// When the line already has content, an ASCII group moves to the next line
					// whole, so words are not split.
					if (!extremeCase && isAscii(textGroup.getText(0).charAt(0))) {
						// an ASCII group moves to the next line as a whole
						breakChar = groupChar;
					} else {
						int[] breakIndices = getBreakIndices(textGroup,
							widthLimit - textWidth, extremeCase, tempBreakIndices);
						int breakText = breakIndices[0];
						breakChar = breakIndices[1];

						// Texts before breakText fit completely, so their full widths are added.
						for (int m = 0; m < breakText; ++m) {
							StyledText text = textGroup.getText(m);
							textWidth += text.getContentWidth();
							result.append(text);
						}

						if (breakChar > 0) {
							StyledText text = textGroup.getText(breakText);
							if (text.length() > 0) {
								StyledText textPortion = text.subtext(0, breakChar);
								textWidth += textPortion.getContentWidth();
								result.append(textPortion);
							}
						}

						// The break is at the very end of the group, so the whole group fit and
						// the next group is tried.
						if (breakText == textGroup.getTextCount() - 1
							&& breakChar == textGroup
								.getText(textGroup.getTextCount() - 1).length()) {
							continue;
						}

						// A break in the group's first text is moved from group position to token
						// position by adding the group's starting character: groupChar 3 plus
						// breakChar 2 gives 5.
						if (breakText == 0) {
							breakChar = groupChar + breakChar;
						} else {
							groupText += breakText;
						}
					}

					// maps the position in the token to the position in the content
					if (groupText == 0) {
						this.textCursor = textCursor;
						this.charCursor = breakChar + charCursor;
					} else {
						this.textCursor = groupText + textCursor;
						this.charCursor = breakChar;
					}

					return feedLine();
				}
			}

			// Trailing spaces stay on the line even when they push it over the limit, and the line
			// then ends, so the next line starts at a token.
			textWidth += spaceBuffer.getTotalWidth();
			result.append(spaceBuffer);

			if (textWidth > widthLimit) {
				return feedLine();
			}
			spaceBuffer.recycle();
		}

		if (this.textCursor != textCount) {
			throw new NoSuchElementException();
		}

		// After the content is used up, whatever is left in lineBuffer is the last line; if
		// nothing was collected, token is returned, and it is null when the loop did not run.
		if (result.getTextCount() > 0) {
			return feedLine();
		}
		return token;
	}

	/**
	 * Resets the cursors and gives fresh buffers at zoom 1 with the given paint, but does not set
	 * the content or the width limit.
	 */
	public final void prepare(Paint paint) {
		textCursor = charCursor = 0;
		initBuffers(paint, 1);
	}

	/**
	 * Prepares to wrap a MultiStyledText.
	 * 
	 * @param content
	 * @param widthLimit
	 */
	public final void prepare(MultiStyledText content, float widthLimit) {
		// init runs first because initBuffers reads the zoom factor that init takes from content.
		textCursor = charCursor = 0;
		init(content, widthLimit);
		initBuffers(content.defaultTextPaint, this.zoomFactor);
	}

	/**
	 * Keeps the existing buffers and only clears them and sets their zoom, instead of creating new
	 * ones as prepare does.
	 */
	public final void recycle(MultiStyledText content, float widthLimit) {
		init(content, widthLimit);

		lineBuffer.recycle();
		tokenBuffer.recycle();
		spaceBuffer.recycle();

		lineBuffer.setZoomFactor(zoomFactor);
		tokenBuffer.setZoomFactor(zoomFactor);
		spaceBuffer.setZoomFactor(zoomFactor);

		charCursor = textCursor = 0;
	}

	public final void remove() {
	}
	
}
