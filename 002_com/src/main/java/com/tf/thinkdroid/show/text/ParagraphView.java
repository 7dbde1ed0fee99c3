/*
 * Lays out one paragraph element as a vertical stack of LineView children. loadChildren walks the
 * paragraph's character runs from its start and measures each character in twips. Each line breaks
 * at a line-end character, at the width limit, or at a tab stop, and the break is then moved to a
 * word boundary. The widths and the largest ascent and descent of the kept characters then give
 * the line's size, spacing, bullet position and text position, and lines are added until the
 * element's end offset is reached. reloadChildren fetches the element again and reruns
 * loadChildren; the private helpers measure the text after right, center and decimal tabs.
 */
package com.tf.thinkdroid.show.text;

import com.tf.common.i18n.CharacterType;
import com.tf.drawing.IShape;
import com.tf.show.doc.text.AttributeSet;
import com.tf.show.doc.text.BadLocationException;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShowTextUtils;
import com.tf.thinkdroid.common.util.SymbolConverter;
import com.tf.thinkdroid.show.ShowUtils;

import java.util.Hashtable;

public final class ParagraphView extends AbstractCompositeView {

    /**
     * 10 pixels in twips; added to the width of wrapped lines and kept as a gap before text placed
     * at an aligned tab.
     */
    public static final float LINE_MARGIN = ShowUtils.pixelToTwip(10.0F);

    /**
     * @param parent
     * @param elem
     */
    public ParagraphView(AbstractView parent, Element elem) {
        super(parent, elem, Axis.topToBottom);
    }

	/**
	 * load the line area view(s) which should be located in this object.
	 * @param width, width of element's drawing rect.
	 */
	@Override
	public final void loadChildren(float width) {

		DefaultStyledDocument doc = getDocument();
		Element element = getElement();

		// pos is the document offset where the current line starts; firstLine selects the bullet
		// and first-line indent, and lineOffsetY sums the heights of the lines added so far to
		// give each line's y.
		int pos = element.getStartOffset();
		boolean firstLine = true;
		float lineOffsetY = 0;

		try {
			while (true) {
				LineView line = new LineView(this);

				/* In the non-wrapping layout mode a line is laid out on a much wider area. */
                float availWidth;
                // Wrap mode 2 is the non-wrapping mode: ten times the width means the width limit
                // is rarely reached.
                boolean isNotWrapTextLayoutMode = (doc.getTextFormatter().getWrapMode() == 2);
                if (isNotWrapTextLayoutMode) {
                    availWidth = width * 10;
                } else {
                    availWidth = width;
                }

                Element ep = getElement();
                int paraStart = ep.getStartOffset();
				// the index of offset for line
				int start = (pos - paraStart);
				line.mStartOffset = start;
				int end = start + 1;

                AttributeSet paraAS = ep.getAttributes();

                /*
                 * width of the characters placed in this line so far.(u-twip)
                 */
                float realWidth = 0;
                float textPos = 0;
                float bulletPos = 0;

                /*
                 * key number : string index in the line.
                 * value float : width of correspondent key.
                 */
                Hashtable<Integer, Float> widths = new Hashtable<Integer, Float>();

                /*
                 * key number : string index in the line.
                 * value float : ascent of correspondent key.
                 */
                Hashtable<Integer, Float> ascMap = new Hashtable<Integer, Float>();
                /*
                 * key number : string index in the line.
                 * value float : descent with leading of correspondent key.
                 */
                Hashtable<Integer, Float> desMap = new Hashtable<Integer, Float>();
                char ch = '\n';
                // -1 means no space, hyphen or tab has been kept on this line yet; a negative
                // breaker later lets the line break right at end.
                int breaker = -1;
				boolean hasLineEnd = false;

				boolean bulletOn = firstLine && ShowStyleConstants.isBulletOn(paraAS);
				IShape sp = getDocument().getShapeObject();
				/*
				 * when ShapeObject is TitlePlaceholderShape, the bullet is
				 * shown only at the start of its text.
				 */
				if (bulletOn && PlaceholderUtil.isTitlePlaceholder(sp)) {
					// In a title placeholder only the line at document offset 0 gets a bullet.
					bulletOn = pos == 0 && paraStart == 0;
				}
                // oldLeftInd is the left margin and leftInd the first-line indent, which may be
                // negative for a hanging indent.
                float oldLeftInd = ShowStyleConstants.getLeftMargin(paraAS);
                float leftInd = ShowStyleConstants.getIndent(paraAS);

                int count = element.getElementCount();
                // position of lineTabStop
                int lineTabPos = -1;
                int tabAlign = -1;
				int runIndex = element.getElementIndex(pos);
				int startIndex = runIndex;

                int nextOffset = pos;

				// the character elements in a line.
				while (runIndex < count) {
					Element e = element.getElement(runIndex);
                    if (e == null) {
                        runIndex++;
                        continue;
                    }

                    Attr u = new Attr();
                    AttributeSet defaultRunCxt = e.getAttributes();
                    // 1. Run element's paint context is initialized.
                    Prop2Attr.convertFormattingOnly(defaultRunCxt, u, 1.0F, doc.getShowFontList());

					// The indent and the bullet space are taken off availWidth once per line,
					// while the line's first run is handled.
					if (runIndex == startIndex) {
						// 2. Calculate real line width
						if (bulletOn) {
							// This setSize() method already converted to
							// pixel size.
                            Attr u2 = u.clone();
                            float fontSize = u2.getFontSize();
                            getRootView();
                            u2.setFontSize(Prop2Attr.getBulletSizeInPixel(ep, fontSize));
                            String fn;
                            String txt = String.valueOf('\u2022');
                            switch (TextDocumentUtilities.getKindOfBullet(paraAS)) {
							case 2: // numbered bullet
                                fn = ShowTextUtils.getFontForNumberedBullet(defaultRunCxt, getDocument()
                                        .getShowFontList());
								int paraCount = getDocument().getBulletNumberIndex(ep.getStartOffset());
                                txt = ShowTextUtils.getNumberedListChar(ShowStyleConstants.getBulletNumberKind(paraAS),
                                        paraCount);
								break;
							default:
                                fn = ShowTextUtils.getBulletFontName(paraAS, defaultRunCxt, getDocument().getShowFontList(), sp);
                                txt = String.valueOf((char) ShowStyleConstants.getBulletChar(paraAS));
								break;
							}
                            u2.setFontName(fn);
							/* Symbol Font Mapping to Unicode Character */
							if (SymbolConverter.isSymbolFont(fn)) {
								char[] buffer = txt.toCharArray();
								txt = String.valueOf(SymbolConverter.convertSymbol(buffer, 0, buffer.length));
							}
                            float bulletWidth = ShowUtils.pixelToTwip(u2.getStringWidth(txt));

                            // Example: margin 720 and indent -360 give min 360 and max 720; a
                            // 200-wide bullet fits in the hang, so the text starts at 720, while a
                            // 500-wide bullet pushes the text to 360 + 500 = 860. The bullet
                            // itself always sits at 360.
                            if (bulletWidth > Math.abs(leftInd)) {
                                availWidth -= Math.min(oldLeftInd, oldLeftInd + leftInd) + bulletWidth;
                                textPos = bulletWidth + Math.min(oldLeftInd, oldLeftInd + leftInd);
                            } else {
                                availWidth -= Math.max(oldLeftInd, oldLeftInd + leftInd);
                                textPos = Math.max(oldLeftInd, oldLeftInd + leftInd);
                            }
                            bulletPos = Math.min(oldLeftInd, oldLeftInd + leftInd);
						} else if (firstLine) {
							// A first line without a bullet is shifted only when margin plus
							// indent is positive.
							float temp = leftInd + oldLeftInd;
							if (temp > 0) {
								availWidth -= temp;
								textPos = temp;
							}
                        } else {
							// Lines after the first use only the left margin.
							availWidth -= oldLeftInd;
							textPos = oldLeftInd;
						}
					}

                    // nextOffset is pos for the first run and each later run's start, so only the
                    // part of the run not yet on an earlier line is read.
                    String txt = doc.getText(nextOffset, e.getEndOffset() - nextOffset);
                    // A slide-number field is measured by its field text rather than its stored
                    // characters.
                    if (!txt.equals("\n") && isSlideNumberText(nextOffset)) {
                        Element charEle = doc.getCharacterElement(nextOffset);
                        txt = TextDocumentUtilities.getFieldText(doc, charEle.getAttributes());
                    }

					/* Run has no text string */
					if (txt.length() == 0) {
						break;
					}

					// true when the metrics of this run have to be taken into the line height
					boolean measured = false;
					boolean isFinished = false;
					for (int i = 0; i < txt.length(); i++) {
						char curCh = txt.charAt(i);
						// The line-end character is stored with zero width and ends the line at
						// once; its run's metrics still count.
						if (Renderer.isLineEndChar(curCh)) {
							// char index
							end = nextOffset - paraStart + i + 1;
							widths.put(end - 1 - start, 0.0F);
							ch = curCh;
							hasLineEnd = true;
							measured = true;
							isFinished = true;
							break;
						}

						boolean isTab = (curCh == '\t');
						float charWidth;
						if (isTab) {
							// Position of the last tab, relative to the line start; used to break
							// back at the tab on overflow.
							lineTabPos = nextOffset - paraStart + i - start;
							charWidth = getNextTabWidth(realWidth, availWidth);
							/*
							 * case : realWidth is 0, the indent is taken off
							 * the first tab.
							 */
							if (realWidth == 0) {
								if (leftInd > 0) {
									if (leftInd + oldLeftInd < charWidth) {
										charWidth -= (leftInd + oldLeftInd);
									}
								} else if (leftInd == 0) {
									if (leftInd + oldLeftInd < charWidth) {
										charWidth -= (leftInd + oldLeftInd);
									}
								} else if (oldLeftInd < charWidth) {
									charWidth = -leftInd;
								}
							}
							tabAlign = getCustomTabAlign(realWidth);
							// 1: right, 2: center, 3: decimal
							if (tabAlign == 2 || tabAlign == 1 || tabAlign == 3) {
								float nextWidth = getNextWidth(doc, nextOffset + i, charWidth, tabAlign);
								if (nextWidth != -1) {
									// aligned tab pos => real line width
									float alignPos = 0;
									// Example: a center tab 1440 wide before text 400 wide gives
									// alignPos 200, so the tab becomes 1240 and the text is
									// centered on the stop. A right tab subtracts all 400, and a
									// decimal tab subtracts the width before the decimal point.
									if (tabAlign == 2) {
										alignPos = nextWidth / 2;
									} else if (tabAlign == 1) {
										alignPos = nextWidth;
									} else if (tabAlign == 3) {
										alignPos = getWidth(doc, nextOffset + i,
												findDecimalOffset(doc.getText(0, doc.getLength()), nextOffset + i));
									}
									charWidth -= alignPos;
									// If the aligned text would run past availWidth, the tab is
									// cut so the text ends LINE_MARGIN before the limit, or set to
									// zero when even that does not fit.
									if (realWidth + charWidth + nextWidth > availWidth) {
										if (availWidth - realWidth > nextWidth) {
											charWidth = availWidth - realWidth - (LINE_MARGIN + nextWidth);
										} else {
											/*
											 * next align position with the
											 * current position is larger than
											 * real width.
											 */
											charWidth = 0;
										}
									}
								} else {
									charWidth = 0;
								}
							}
						} else {
							charWidth = ShowUtils.pixelToTwip(u.getStringWidth(String.valueOf(curCh)));
						}

						// The comparison is strict, so a character fits only when the space left
						// is larger than its width.
						if (availWidth - realWidth > charWidth) {
							// char index
							end = nextOffset - paraStart + i + 1;
							realWidth += charWidth;
							widths.put(end - start - 1, charWidth);
							if (isWordBreaker(curCh)) {
								breaker = end;
							}
							measured = true;
							ch = curCh;
							continue;
						}

						if (isTab) {
							if (isCustomTabStop(realWidth)) {
								ch = '\t';
								// char index
								end = nextOffset - paraStart + i + 2;
								measured = false;
								isFinished = true;
								break;
							}
						} else if (lineTabPos != -1 && lineTabPos + start == breaker && tabAlign != 1
								&& tabAlign != 2 && tabAlign != 3) {
							ch = '\t';
							breaker = lineTabPos + start;
							end = breaker;
							nextOffset = breaker;
							measured = true;
							isFinished = true;
							break;
						}

						// a line takes at least one character
						if (realWidth == 0) {
							// char index
							end = nextOffset - paraStart + i + 1;
							realWidth += charWidth;
							widths.put(end - start - 1, charWidth);
							measured = true;
							if (isWordBreaker(curCh)) {
								breaker = end;
							}
							ch = curCh;
						}
						isFinished = true;
						break;
					}

					// Ascent and descent are stored per run, keyed by the run's first position
					// relative to the line start, then reduced to maxima below.
					if (measured) {
						u.getPaint();
						Attr.FontMetricsInt fontMetricsInt = u.getFontMetricsInt();
						float temp = ShowUtils.pixelToTwip(Math.abs(fontMetricsInt.ascent));
						ascMap.put(nextOffset - paraStart - start, temp);
						float descentPx = Math.abs(fontMetricsInt.descent);
						temp = ShowUtils.pixelToTwip(Math.abs(fontMetricsInt.leading) + descentPx);
						desMap.put(nextOffset - paraStart - start, temp);
					}

					// The whole run fit, so measuring goes on in the next run from its start.
					if (!isFinished) {
						nextOffset = e.getEndOffset();
						runIndex++;
						continue;
					}
					break;
				}

                // Chooses the line end. When the line was cut by width, breaker stays at the last
                // space, hyphen or tab, and the partial word moves to the next line, unless the
                // cut falls at a breaker, next to a CJK-type character, or no breaker was seen. In
                // those cases the line ends at end, and spaces right after it are pulled onto the
                // line.
                if (!Renderer.isLineEndChar(ch)) {
                    // For getting the next char of the last char in a line.
                    int nextPos = end + paraStart;
                    if (nextPos >= 0 && nextPos < doc.getLength() && doc.getText(nextPos, 1).length() > 0) {
                        // If both CharTypes are different and a space is connected continuously, make the line break to
                        // progress to allocate the space.
                        char nextCh = doc.getText(nextPos, 1).charAt(0);
                        if (isWordBreaker(ch) || isCJK(ch) || isWordBreaker(nextCh) || isCJK(nextCh) || breaker < 0) {
                            if (nextCh == ' ') {
                                // Example: if "ab" fills the line and "  cd" follows, end grows by
                                // 2 so both spaces stay on this line and the next line starts at
                                // "c".
                                ++end;
                                int offset = nextPos + 1;
                                while (offset < doc.getLength() && doc.getText(offset, 1).charAt(0) == ' ') {
                                    offset++;
                                    end++;
                                }
                                breaker = end;
                            } else {
                                breaker = end;
                            }
                        }
                    } else {
                        // At the end of the document text, the line ends at end.
                        breaker = end;
                    }
                } else {
                    breaker = end;
                }

                line.mEndOffset = breaker;

                float lineWidth = 0;
                float ascent = 0;
                float descent = 0;
				// Break line end.
				for (int i = 0; i < breaker - start; i++) {
					if (hasLineEnd) {
						if (i > 0 && i == breaker - start - 1) {
							break;
						}
					}
					if (widths.containsKey(i)) {
						lineWidth += widths.get(i);
					}

					if (ascMap.containsKey(i)) {
                        ascent = Math.max(ascent, ascMap.get(i));
                    }
                    if (desMap.containsKey(i)) {
                        descent = Math.max(descent, desMap.get(i));
                    }
                }
                line.mRealWidth = lineWidth;
                // Without wrapping the line is as wide as its text; wrapped lines get the full
                // width plus LINE_MARGIN below.
                if (!isWrapText()) {
                    line.setWidth(lineWidth);
                }

                /* set ascent and descent with line spacing */
                float lineSpacing = getLineSpacing();
                line.mAscent = ascent * lineSpacing;
                line.mDescent = lineSpacing * descent;

                // The height before line spacing is the base for space before (times 1.1) and
                // space after (times 1.2).
                float height = descent + ascent;

                /* apply space-before value */
                int paraStartOffset = getElement().getStartOffset();
                // Space before is added only to a paragraph's first line, and never when the
                // paragraph starts at document offset 0.
                if (paraStartOffset != 0 && line.getStartOffset() == paraStartOffset) {
                    line.mAscent += getSpaceAbove(height * 1.1f);
                }

                /* apply space-after value */
                if (line.getEndOffset() == getElement().getEndOffset()) {
                    line.mDescent += getSpaceBelow(height * 1.2f);
                }

                /* apply the paragraph alignment: 1 center, 2 right */
                float alignment = 0;
                if (isWrapText()) {
                    if (ShowStyleConstants.getAlignment(paraAS) == 1) {
                        // Example: width 7200, lineWidth 3000 and textPos 200 give 3600 - 1600 =
                        // 2000 for center and 7200 - 3200 = 4000 for right.
                        alignment = width / 2 - (lineWidth + textPos) / 2;
                    } else if (ShowStyleConstants.getAlignment(paraAS) == 2) {
                        alignment = width - (lineWidth + textPos);
                    }
                }

                /* Bullet pos in indent */
                if (firstLine) {
                    // The bullet moves with the alignment only on the first line, which is the
                    // only line that can have one.
                    bulletPos += alignment;
                }

                line.mTextX = textPos + alignment;
                line.mBulletX = bulletPos;
                line.widths = widths;

                if (isWrapText()) {
                    line.setWidth(width + LINE_MARGIN);
                }
                line.setY(lineOffsetY);
                // Each line's y is the sum of the heights of the lines above it.
                lineOffsetY += line.getHeight();

                add(line);

                int mLineEnd = line.getEndOffset();

                /*
                 * a line that took no character is moved on by one so that
                 * the layout always advances.
                 */
                if (pos == mLineEnd) {
                	mLineEnd += 1;
                }
                // Layout stops once a line reaches the paragraph element's end offset.
                if (mLineEnd < getElement().getEndOffset()) {
                    pos = mLineEnd;
                    firstLine = false;
                } else {
                    break;
                }
            }
        } catch (BadLocationException e) {
            // A bad offset ends layout of this paragraph; lines already added are kept.
            e.printStackTrace();
        }

    }

	/**
	 * reload the lines which are contained in this object. This function is
	 * called when a size of element's drawing rect is changed.
	 * @param width, width of element's drawing rect.
	 */
	@Override
	public final void reloadChildren(float width) {

      Element element = getElement();
		Element appElement = element.getParentElement();
		// The element is looked up again at the same start offset in its parent, so layout uses
		// the element that is current now.
		int index = element.getParentElement().getElementIndex(element.getStartOffset());
		// index is to get a correct line start value
		element = appElement.getElement(index);
		// The parent is saved before close() and set again afterwards together with the new
		// element, then the old lines are dropped and laid out again.
		AbstractView parent = getParent();
		// close all areas to release resource.
		close();
		mElement = element;
		mParent = parent;
		// clear line collection.
		children.clear();
		loadChildren(width);
	}
	
    /*
     * Returns the width of the text between the tab at offset and the next
     * tab or line feed, or -1 when it exceeds the given width.
     */
    private float getNextWidth(DefaultStyledDocument doc, int offset, float width, int tabAlign) 
            throws BadLocationException {
        
        // The shared Attr is borrowed here and returned to AttrCache before every normal return.
        Attr a = AttrCache.getSharedAttr();
        int index = offset + 1;
        
        String content = doc.getText(0, doc.getLength());
        int len = content.length();

        // nextTabLength ends the measured text at the first tab or newline after offset, or at the
        // document end.
        int nextTabLength = len;
        
        int tabValueSize = offset + 1;
        while (tabValueSize < content.length()) {
            char ch = content.charAt(tabValueSize);
            
            if (ch == '\t' || ch == '\n') {
                nextTabLength = tabValueSize;
                break;
            }
            tabValueSize++;
        }
        
        float w = 0, result = 0;

        int notFound = -1;
        
        int startOffset = -1;
        int endOffset = -1;
        
        int pos = -1;

        // center (2) and decimal (3) tabs
        if (tabAlign == 2 || tabAlign == 3) {
            width *= 2;
        }
        
        // Each character run is measured with its own font attributes, and the loop jumps to the
        // run's end.
        while (index < nextTabLength) {
            Element e = doc.getCharacterElement(index);
            Prop2Attr.convertFormattingOnly(e.getAttributes(), a, 1, doc.getShowFontList());
            
            startOffset = e.getStartOffset();
            endOffset = e.getEndOffset();
            
            for (int i = Math.max(startOffset, index); i < Math.min(endOffset, nextTabLength); i++) {
                float tw = a.getStringWidth(String.valueOf(content.charAt(i)));
                tw = ShowUtils.pixelToTwip(tw);
                result = (w += tw);
                // Example: with limit 1000 and characters 300, 400 and 400 wide, the sum reaches
                // 1100 on the third one, so the result is -1.
                if (result > width) {
                    pos = index;
                    break;
                }
            }
            
            if (pos != notFound) {
                result = -1;
                break;
            }
            index = endOffset;
        }
        AttrCache.releaseSharedAttr(a);
        return result;
    }


	/**
	 * Returns the index of the first '.', tab or newline after decimalIndex, or of the first space
	 * once a digit has been seen, or the content length. Example: for "\t12.5" with the tab at 0,
	 * the result is 3.
	 */
	private static int findDecimalOffset(String content, int decimalIndex) {
		boolean isFindNumber = false; 
		int len = content.length();
		// decimalIndex + 1 ==> because if char is '.', then continue the loop.
        for (int i = decimalIndex + 1; i < content.length(); i++) {
            char ch = content.charAt(i);

            if (Character.isDigit(ch)) {
				isFindNumber = true;
			}

			if (ch == '.' || ch == '\t' || ch == '\n') {
				len = i;
				break;
			} else if (isFindNumber) {
				if (ch == ' ') {
					len = i;
					break;
				}
			}
		}
		return len;
	}
	
    /**
     * Sums the twip widths of the characters after start and before end, run by run; used as the
     * width before the decimal point.
     */
    private static float getWidth(DefaultStyledDocument doc, int start, int end) throws BadLocationException {
        Attr sharedAttr = AttrCache.getSharedAttr();
        float f = 0.0f;

        final String text = doc.getText(0, doc.getLength());

        int i = start + 1;
        while (i < end) {
            final Element characterElement = doc.getCharacterElement(i);
            Prop2Attr.convertFormattingOnly(characterElement.getAttributes(), sharedAttr, 1, doc.getShowFontList());
            i = characterElement.getEndOffset();

            for (int start2 = characterElement.getStartOffset(), j = Math.max(start2, start + 1); j < Math.min(characterElement
                    .getEndOffset(), end); ++j) {
                f += ShowUtils.pixelToTwip(sharedAttr.getStringWidth(String.valueOf(text.charAt(j))));
            }
        }
        AttrCache.releaseSharedAttr(sharedAttr);
        return f;
    }

	/**
	 * Spaces, hyphens and tabs are the points where a width-cut line may break back to.
	 */
	private static boolean isWordBreaker(char ch) {
		boolean result = false;

		if (ch == '-' || ch == ' ' || ch == '\t') {
			result = true;
		}
		return result;
	}
    
    /**
     * True when CharacterType classifies the character as type 1; next to such characters a line
     * may break without a space.
     */
    private static boolean isCJK(char ch) {
        return CharacterType.getType(ch) == 1;
    }
}
