package com.tf.thinkdroid.pdf.blocker;

import android.graphics.Path;
import android.graphics.Point;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.text.util.Linkify;

import com.tf.thinkdroid.pdf.cpdf.PdfAnnot;
import com.tf.thinkdroid.pdf.cpdf.PdfUtils;
import com.tf.thinkdroid.pdf.pdf.CpdfRender;
import com.tf.thinkdroid.pdf.pdf.Gfx8BitFont;
import com.tf.thinkdroid.pdf.pdf.GfxFont;
import com.tf.thinkdroid.pdf.pdf.Link;
import com.tf.thinkdroid.pdf.pdf.LinkAction;
import com.tf.thinkdroid.pdf.pdf.LinkURI;
import com.tf.thinkdroid.pdf.pdf.Links;
import com.tf.thinkdroid.pdf.render.FontObj;
import com.tf.thinkdroid.pdf.render.ImageObj;
import com.tf.thinkdroid.pdf.render.PDFObserver;
import com.tf.thinkdroid.pdf.render.PathObj;
import com.tf.thinkdroid.pdf.render.TextObj;
import com.tf.thinkdroid.pdf.render.XYPoint;
import com.tf.thinkdroid.pdf.render.XYRect;

import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * Determines the layout of a page: groups the text, images and graphics
 * into blocks and lays the blocks out again for the reflow view.
 */
public final class Blocker {

	
	// /////////////////////// FIELDS ///////////////////////////


	public Vector<PathColl> pathColls;		// List where all path collections are placed

	Vector<BlockObj> blocks;            // List where all Blocks are placed
	Vector<ImageColl> imageColls;    
	LineArray lineArray;

	private int layerCount;	// counts up in the order the objects are added

	private int pageWidth;
	private int pageHeight;

	private boolean bNoGraphics;
	private boolean bNoBackgrounds;
	private boolean bLastCJKChar;
	private boolean bHasHiddenText;

	int lastSpecialBlockNumber;
	BlockObj lastSpecialBlock;
	TextLineObj curTextLine;
	WordObj curWord;
	TextObj lastTextObj;
	PathColl lastSpecialPathColl;
	ImageColl lastSpecialImageColl;

	private Vector<CharObj> charObjArray;
	private String charValArray;	// text of the page, built on first use
	private Vector<PageRect> pageLinks;	// cache of all the links
	private CpdfRender pdfRender;

	TextLineObj firstTextLine;
	TextLineObj lastTextLine;

	Vector<ReflowBlockObj> reflowBlocks;		// built in makeReflowBlocks()
	Vector<ReflowBlockObj> reflowAnnotBlocks;	// built in makeReflowAnnotationBlocks()

	private static boolean bLinksEnabled = false;

	
	// /////////////////////// CONSTRUCTOR ///////////////////////////

	public Blocker(CpdfRender pCpdfRender, int pageWidth, int pageHeight) {
		this.pdfRender = pCpdfRender;
		bNoGraphics = false;
		bNoBackgrounds = false;
		bLastCJKChar = false;
		bHasHiddenText = false;

		this.pageWidth = pageWidth;		// set the page dimensions
		this.pageHeight = pageHeight;
		blocks = new Vector<BlockObj>(50, 50);
		pathColls = new Vector<PathColl>(50, 50);
		imageColls = new Vector<ImageColl>(5, 5);
		lineArray = new LineArray(this.pageWidth, this.pageHeight);
		lastSpecialBlockNumber = 0;
	}

	// /////////////////////// PRIVATE METHODS ///////////////////////////

	/* 
	 * Marks the characters lying over horizontal lines as the begin and
	 * end of an underline.
	 * Currently only called from makeBlocks()
	 */
	private void findUnderlines() {
		
		// Find all the horizontal lines that may be underlines
		Enumeration<PathColl> pathEnum = pathColls.elements();
		while (pathEnum.hasMoreElements()) {
			PathColl pColl = pathEnum.nextElement();
			if (!pColl.bHorLine)
				continue;

			// The line is trimmed by 6 at each end, so a line slightly longer than the text still
			// counts as lying inside it.
			int xBegin = pColl.xBegin + 6;
			int xEnd = pColl.xEnd - 6;

			// Find the first text block that holds the line
			Enumeration<BlockObj> blockEnum = blocks.elements();
			while (blockEnum.hasMoreElements()) {
				BlockObj block = blockEnum.nextElement();
				if (block.type != 1)
					continue;
				if (xBegin < block.xBegin || xEnd > block.xEnd)
					continue;
				if (pColl.yBegin < block.yBegin || pColl.yEnd > block.yEnd)
					continue;

				// Mark the chars of each text line the line runs under
				Enumeration<Object> objEnum = block.objs.elements();
				while (objEnum.hasMoreElements()) {
					TextLineObj textLine = (TextLineObj) objEnum.nextElement();
					if (xBegin < textLine.xBegin || xEnd > textLine.xEnd)
						continue;
					// The line must lie between 6 above the baseline and 6 below the bottom of the
					// text line to count as its underline.
					if (pColl.yBegin < textLine.baseline - 6
							|| pColl.yEnd > textLine.yEnd + 6)
						continue;

					// Start
					WordObj tmpWord = textLine.firstWord;
					boolean bBegin = false;
					boolean bEnd = false;
					while (tmpWord != null && !bEnd) {
						if (!bBegin && tmpWord.xEnd > pColl.xBegin) {
							CharObj tmpChar = tmpWord.firstChar;
							while (tmpChar != null) {
								if (tmpChar.xEnd > pColl.xBegin
										&& (tmpChar.xBegin + tmpChar.xEnd) / 2 >= pColl.xBegin) {
									tmpChar.flags |= 1;
									bBegin = true;
									break;
								}
								tmpChar = tmpChar.nextChar;
							}
						}

						// Stop
						int imgXEnd = tmpWord.xEnd + 10;
						if (bBegin && imgXEnd > pColl.xEnd) {
							CharObj tmpChar = tmpWord.lastChar;
							while (tmpChar != null) {
								if (tmpChar.xBegin < pColl.xEnd
										&& (tmpChar.xBegin + tmpChar.xEnd) / 2 <= pColl.xEnd) {
									// Flag 0x20 marks the last underlined char. The underline
									// closes after it in makeReflowBlocks.
									tmpChar.flags |= 0x20;
									bEnd = true;
									break;
								}
								tmpChar = tmpChar.prevChar;
							}

							// When no char of the word has its center on the line, the end goes to
							// the last char of the word before. With no word before, it goes to
							// the first char of this word.
							if (!bEnd) {
								if (tmpWord.prevWord != null) {
									tmpWord.prevWord.lastChar.flags |= 0x20;
								} else {
									tmpWord.firstChar.flags |= 0x20;
								}
								bEnd = true;
							}
						}

						tmpWord = tmpWord.nextWord;
					}
					// A line that runs past the last word ends its underline at the last char of
					// the text line.
					if (bBegin && !bEnd) {
						textLine.lastWord.lastChar.flags |= 0x20;
					}
				}

				// Only the first text block containing the line is marked.
				break;
			}
		}
	}

	/*
	 * Makes a graphic block of each large image. When the page has text
	 * with style bits 0x30 clear, images overlapping such text are left out.
	 */
	private void findGraphics() {

		Enumeration<ImageColl> imageCollEnum = imageColls.elements();
		while (imageCollEnum.hasMoreElements()) {
			ImageColl imageColl = imageCollEnum.nextElement();
			// Ignore small images
			if (imageColl.width <= 150 || imageColl.height <= 150)
				continue;

			boolean bAddGraphic = true;

			if (bHasHiddenText) {
				bAddGraphic = true;
				Enumeration<BlockObj> blockEnum = blocks.elements();
				while (blockEnum.hasMoreElements() && bAddGraphic) {
					BlockObj block = blockEnum.nextElement();
					if (block.type != 1)
						continue;
					if (imageColl.xEnd <= block.xBegin)
						continue;
					if (imageColl.xBegin >= block.xEnd)
						continue;
					if (imageColl.yEnd <= block.yBegin)
						continue;
					if (imageColl.yBegin >= block.yEnd)
						continue;

					// Image overlaps such text so leave it out
					Enumeration<Object> objEnum = block.objs.elements();
					while (objEnum.hasMoreElements()) {
						TextLineObj textlineObj = (TextLineObj) objEnum.nextElement();
						// Only the font of the first char of each text line is checked.
						if ((textlineObj.firstWord.firstChar.textObj.fontObj.style & 0x30) == 0) {
							bAddGraphic = false;
							break;
						}
					}
				}
			}

			if (bAddGraphic) {
				BlockObj blockObj = new BlockObj(imageColl.xBegin, imageColl.yBegin, imageColl.xEnd, imageColl.yEnd, imageColl.layer, -1,
						2, 0, 0);
				addBlock(blockObj);
				blockObj.AddObj(imageColl);
			}
		}
	}

	/* 
	 * Find the tables drawn with horizontal and vertical lines
	 */
	private void findTables() {
	
		Enumeration<PathColl> pathEnum;
		Enumeration<PathColl> objEnum;
		objEnum = pathColls.elements();

		while (objEnum.hasMoreElements()) {
			PathColl pColl = objEnum.nextElement();
			// Each table is grown from a vertical line that is not yet in a block.
			if (!pColl.bVertLine || pColl.bInBlock)
				continue;
			int curX = pColl.xBegin;
			int curY = pColl.yBegin;
			int farX = pColl.xEnd;
			int farY = pColl.yEnd;
			boolean bNotDone = false;
			int vertCount = 0, horCount = 0;

			// Grow the area until no more touching lines widen it
			while (!bNotDone) {
				pathEnum = pathColls.elements();
				bNotDone = true;
				horCount = 0;
				// vertCount starts at 1 to count the starting line, which the scan skips.
				vertCount = 1;

				while (pathEnum.hasMoreElements()) {
					PathColl pathColl = pathEnum.nextElement();
					if (pathColl.bInBlock || (!pathColl.bHorLine && !pathColl.bVertLine) || pathColl == pColl)
						continue;
					// Lines within 10 of the current area count as touching it.
					if (pathColl.xBegin > farX + 10 || pathColl.yBegin > farY + 10 || pathColl.xEnd < curX - 10 || pathColl.yEnd < curY - 10)
						continue;

					// Any widening clears bNotDone, so the whole list is scanned again with the
					// larger area. The loop ends after a pass that widens nothing, and the counts
					// then hold that last pass.
					if (pathColl.xBegin < curX) {
						curX = pathColl.xBegin;
						bNotDone = false;
					}
					if (pathColl.yBegin < curY) {
						curY = pathColl.yBegin;
						bNotDone = false;
					}
					if (pathColl.xEnd > farX) {
						farX = pathColl.xEnd;
						bNotDone = false;
					}
					if (pathColl.yEnd > farY) {
						farY = pathColl.yEnd;
						bNotDone = false;
					}

					if (pathColl.bHorLine) {
						horCount++;
					} else {
						vertCount++;
					}
				}
			}

			int totalCount = horCount + vertCount;
			// A table needs at least 2 lines of each direction, 6 lines in all, and must be more
			// than 175 wide and 100 high.
			if (horCount < 2 || vertCount < 2 || totalCount <= 5 || (farX - curX) <= 175 || (farY - curY) <= 100)
				continue;

			BlockObj tmpObj = new BlockObj(curX, curY, farX, farY, pColl.layer, -1, 3, 0, 0);
			addBlock(tmpObj);

			// Get all paths within this block
			pathEnum = pathColls.elements();
			while (pathEnum.hasMoreElements()) {
				PathColl pathColl = pathEnum.nextElement();
				if (pathColl.xBegin < curX || pathColl.yBegin < curY)
					continue;
				if (pathColl.xEnd > farX || pathColl.yEnd > farY)
					continue;
				if (pathColl.bInBlock)
					continue;

				tmpObj.AddObj(pathColl);
				pathColl.bInBlock = true;
			}

			// Get text in the table drawn area
			TextLineObj pObj = firstTextLine;
			while (pObj != null) {
				// A text line belongs to the table when its baseline lies in the area, with 10 of
				// slack at the sides and bottom.
				if (pObj.xBegin >= (curX - 10) && pObj.baseline >= curY && pObj.xEnd <= (farX + 10) && pObj.baseline <= (farY + 10)
						&& !pObj.bInBlock) {
					// Text inside the table is cut out of its paragraph links, so
					// makeTextBlockObjs can't pull it into a text block.
					if (pObj.aboveTextLine != null) {					
						pObj.aboveTextLine.belowTextLine = null;
						pObj.aboveTextLine = null;
					}
					if (pObj.belowTextLine != null) {
						pObj.belowTextLine.aboveTextLine = null;
						pObj.belowTextLine = null;
					}
					tmpObj.AddObj(pObj);
					pObj.bInBlock = true;
				}
				pObj = pObj.nextTextLine;
			}
		}
	}

	/* Create an array of all char objects in block order, with a null after each word */

	private Vector<CharObj> getCharObjArray() {
		// The array is built once and cached, so the blocks must already be in their final sorted
		// order on first use. makeBlocks sorts before calling getCharValArray for this reason.
		// Each char's index is set to its slot, and a null slot follows every word. With that
		// layout, position i here matches position i in the string from makeCharValArray, where
		// each word is followed by one space or newline. For example, the words "ab" and "cd" give
		// [a, b, null, c, d, null] and the string "ab cd\n", so "c" has index 3 in both.
		if (charObjArray == null) {
			int charPos = 0;
			Vector<CharObj> charObjArray = new Vector<CharObj>(100, 100);
			Enumeration<BlockObj> blockEnum = blocks.elements();
			while (blockEnum.hasMoreElements()) {
				BlockObj block = blockEnum.nextElement();
				Enumeration<Object> objEnum = block.objs.elements();
				while (objEnum.hasMoreElements()) {
					Object obj = objEnum.nextElement();
					if (obj instanceof TextLineObj) {
						TextLineObj textLineObj = (TextLineObj) obj;
						WordObj wordObj = textLineObj.firstWord;
						while (wordObj != null) {
							CharObj charObj = wordObj.firstChar;
							while (charObj != null) {
								charObj.index = charPos;
								charPos++;
								charObjArray.addElement(charObj);
								charObj = charObj.nextChar;
							}
							// The null takes the slot of the separator that makeCharValArray
							// appends after the word. Dropping it would shift every later index
							// against the page text.
							charObjArray.addElement(null);
							charPos++;
							wordObj = wordObj.nextWord;
						}
					}
				}
			}
			this.charObjArray = charObjArray;
		}

		return charObjArray;
	}

	/* Change our charObj array into a string for searching and other analysis */

	private String getCharValArray() {
		if (charValArray == null) {
			charValArray = makeCharValArray();
		}
		return charValArray;
	}

	/*
	 * Places the icon of a text annotation in reflow coordinates: it is put
	 * next to the char nearest to the lower left corner of the annotation
	 * rectangle and keeps the size of the rectangle.
	 */

	private XYRect getRectFromTextAnnotRect(XYRect annotRect) {

		// Find the nearest text to the text annotation rectangle corner
		int s = Integer.MAX_VALUE;
		// Used as the nearest line found so far.
		TextLineObj nextTextLine = null;

		if (blocks.size() == 0)
			return null;

		int x = annotRect.x;
		// The corner used is the bottom left of the annotation rectangle.
		int y = annotRect.y + annotRect.height;

		// For each block
		Enumeration<BlockObj> blockEnum = blocks.elements();
		while (blockEnum.hasMoreElements()) {
			BlockObj block = blockEnum.nextElement();
			
			Enumeration<Object> objEnum = block.objs.elements();
			while (objEnum.hasMoreElements()) {
				Object obj = objEnum.nextElement();
				if (!(obj instanceof TextLineObj))
					continue;

				TextLineObj pTextLineObj = (TextLineObj) obj;
				// The distance is 0 on an axis where the corner lies within the line's span.
				// Otherwise it is the distance to the nearer edge, so lines are compared by the
				// sum of both axes.
				int xt = (x >= pTextLineObj.xBegin && x <= pTextLineObj.xEnd) ? 0
						: Math.min(Math.abs(pTextLineObj.xBegin - x), Math.abs(pTextLineObj.xEnd - x));
				int yt = (y >= pTextLineObj.yBegin && y <= pTextLineObj.yEnd) ? 0
						: Math.min(Math.abs(pTextLineObj.yBegin - y), Math.abs(pTextLineObj.yEnd - y));
				int sp = xt + yt;
				if (s > sp) {
					s = sp;
					nextTextLine = pTextLineObj;
				}

				// Stops at the first line containing the corner.
				if (s == 0)
					break;
			}
		}

		// No text on the page to place the icon at
		if (nextTextLine == null)
			return null;

		// Then find the nearest char on that line
		int d = Integer.MAX_VALUE;
		CharObj nextCharObj = null;
		WordObj wordObj = nextTextLine.firstWord;
		while (wordObj != null) {
			CharObj charObj = wordObj.firstChar;
			while (charObj != null) {
				int ex = Math.abs(charObj.xEnd - x);
				int ey = Math.abs(charObj.yBegin - y);
				if (ex + ey < d) {
					d = ex + ey;
					nextCharObj = charObj;
				}
				charObj = charObj.nextChar;
			}
			wordObj = wordObj.nextWord;
		}

		XYRect rect;

		// The icon sits right of the nearest char with its bottom on the char's reflow top. It
		// keeps the width and height of the page rectangle.
		int finalX = nextCharObj.reflowXEnd;
		int finalY = nextCharObj.reflowYBegin - annotRect.height;

		rect = new XYRect(finalX, finalY, annotRect.width, annotRect.height);

		return rect;
	}

	/* Builds the link rectangles of the page, in page or in reflow
	 * coordinates. Only the focus page gets links. */

	private Vector<PageRect> makeLinkRects(int pageNum, boolean reflow) {
		Vector<PageRect> linkRects = null;

		// Links exist only after getPageLinks has run with links enabled.
		if (pageLinks == null)
			return null;

		try {
			if (!reflow) {
				// for noReflow just copy the rects that we kept
				linkRects = new Vector<PageRect>();

				Enumeration<PageRect> linkEnum = pageLinks.elements();
				while (linkEnum.hasMoreElements()) {
					PageRect pageLink = linkEnum.nextElement();

					if (pageLink.type == 4) {
						PageRect newPageLink = new PageRect(pageLink.rects, pageLink.str, 4, 0, -1);
						linkRects.add(newPageLink);

					} else if (pageLink.type == 3) {
						PageRect newPageLink = new PageRect(pageLink.rects, pageLink.link, 3, 0, -1);
						linkRects.add(newPageLink);
					}
				}

			} else {
				linkRects = new Vector<PageRect>();

				// for reflow, use our charobj array to find the new boxes
				Enumeration<PageRect> linkEnum = pageLinks.elements();
				while (linkEnum.hasMoreElements()) {
					PageRect pageLink = linkEnum.nextElement();

					// if the link covers a range of chars
					if (pageLink.charEnd > pageLink.charStart) {
						Vector<CharObj> charObjArray = getCharObjArray();
						Vector<XYRect> newRects = calcSpanRects(charObjArray, pageLink.charStart, pageLink.charEnd,
								true);
						if (newRects != null) {
							if (pageLink.type == 4) {
								PageRect newPageLink = new PageRect(newRects, pageLink.str, 4, 0, -1);
								linkRects.add(newPageLink);

							} else if (pageLink.type == 3) {
								PageRect newPageLink = new PageRect(newRects, pageLink.link, 3, 0, -1);
								linkRects.add(newPageLink);
							}
						}
					} else { // otherwise map it through the graphic blocks it lies on
						XYRect oldImageRect = (pageLink.rects.firstElement());
						Enumeration<BlockObj> blockEnum = blocks.elements();
						int index = 0;

						// the reflow block is looked up by the index of the block
						while (blockEnum.hasMoreElements()) {
							BlockObj blockObj = blockEnum.nextElement();

							// Get some room for position variations between
							// image block rects
							if (blockObj.type == 2 && blockObj.xBegin - 50 < oldImageRect.x && blockObj.xEnd + 50 > oldImageRect.x + oldImageRect.width 
									&& blockObj.yBegin - 50 < oldImageRect.y && blockObj.yEnd + 50 > oldImageRect.y + oldImageRect.height) {
								// The reflow block is looked up by the position of the block in
								// blocks. This relies on reflowBlocks holding one entry per block
								// in the same order.
								ReflowBlockObj newBlock = reflowBlocks.elementAt(index);
								// Maps the page rect through the same scale and translation used
								// to draw the block. For example, with numerator 400, denominator
								// 800 and translateX 10, x = 200 becomes 110.
								int x = oldImageRect.x * newBlock.scaleNumerator / newBlock.scaleDenominator + newBlock.translateX;
								int y = oldImageRect.y * newBlock.scaleNumerator / newBlock.scaleDenominator + newBlock.translateY;
								int width = oldImageRect.width * newBlock.scaleNumerator / newBlock.scaleDenominator;
								int height = oldImageRect.height * newBlock.scaleNumerator / newBlock.scaleDenominator;
								XYRect newRect = new XYRect(x, y, width, height);

								Vector<XYRect> newRects = new Vector<XYRect>();
								newRects.add(newRect);

								if (pageLink.type == 4) {
									PageRect newPageLink = new PageRect(newRects, pageLink.str, 4, 0, -1);
									linkRects.add(newPageLink);

								} else if (pageLink.type == 3) {
									PageRect newPageLink = new PageRect(newRects, pageLink.link, 3, 0, -1);
									linkRects.add(newPageLink);
								}
							}
							index++;
						}
					}
				}
			}
		} catch (Exception e) {
			// Keep the links found so far
		}

		// Only the focus page can have a selection cursor
		if (!pdfRender.isFocusPage(pageNum))
			return null;

		return linkRects;
	}

	/* Sorts the blocks into reading order: by layer, then by the two
	 * strongest columns, then from top to bottom */

	private void sortBlocks(PDFObserver observer) {

		// Sanity check to keep speeds acceptable.
		int blockCount = blocks.size();
		// Pages with more than 100 blocks are left unsorted. The sorts below repeat up to 50
		// passes over all block pairs.
		if (blockCount > 100)
			return;

		int i, j;
		int count;
		BlockObj blockI;
		BlockObj blockJ;

		// Determine if this page is vertical or horizontal
		boolean bVertPage = false;
		count = 0;
		for (i = 1; i < blockCount; ++i) {
			blockI = blocks.elementAt(i);
			if (blockI.wMode == 1)
				count++;
		}
		// More than half the blocks in vertical writing mode makes the page vertical. Vertical
		// pages skip all three sorts.
		if (count > blockCount / 2)
			bVertPage = true;

		// Put the blocks in rendering layer order, not for vertical pages
		boolean bDoLayerSort = bVertPage;
		// A bubble sort by layer, limited to 50 passes. It stops early after a pass with no swap.
		for (i = 0; !bDoLayerSort && i < 50; ++i) {
			bDoLayerSort = true;
			for (j = 0; j < blockCount - 1; ++j) {
				blockI = blocks.elementAt(j);
				blockJ = blocks.elementAt(j + 1);
				if (blockJ.layer < blockI.layer) {
					blocks.setElementAt(blockJ, j);
					blocks.setElementAt(blockI, j + 1);
					bDoLayerSort = false;
				}
			}
			if (observer != null && observer.pdfCancelled())
				return;
		}

		/* Determine if the pdf is multi column */
		int xWordGap = 150;
		int columnInterval = 30;
		// The page is cut into 30 wide columns, rounded up. For example, a width of 600 gives 20
		// columns and 610 gives 21.
		int nColumnSize = (pageWidth + columnInterval - 1) / columnInterval;
		int nMaxValue;
		int maxColumn;
		int nX0, nX1;

		/* Count for each column the text lines of the blocks having it
		 * in the gap at their left or right side */
		int[] pColumnSize = new int[nColumnSize];

		for (j = 0; j < blockCount; ++j) {
			blockI = blocks.elementAt(j);

			count = 0;
			if (blockI.type == 1) {
				Enumeration<Object> objEnum = blockI.objs.elements();
				while (objEnum.hasMoreElements()) {
					if (objEnum.nextElement() instanceof TextLineObj)
						count++;
				}
			}

			/* If text box found */
			if (count > 0) {
				// Every column within 150 left of the block's left edge, and within 150 right of
				// its right edge, gains the block's number of text lines. The gutters between text
				// columns add up the most.
				nX0 = Math.max(blockI.xBegin - xWordGap, 0) / columnInterval;
				nX1 = blockI.xBegin / columnInterval;
				for (int k = nX0; k < nX1; k++)
					pColumnSize[k] += count;

				nX0 = Math.max(blockI.xEnd / columnInterval, 0);
				nX1 = Math.min(blockI.xEnd + xWordGap, pageWidth) / columnInterval;
				for (int k = nX0; k < nX1; k++)
					pColumnSize[k] += count;
			}
		}

		/* Take the column with most lines, needing more than ten */
		maxColumn = 0;
		// A column needs more than 10 lines to be chosen. When none has, maxColumn stays 0 and the
		// position is 0.
		nMaxValue = 10;
		for (int k = 0; k < nColumnSize; k++) {
			if (pColumnSize[k] > nMaxValue) {
				nMaxValue = pColumnSize[k];
				maxColumn = k;
			}
		}

		// Clear the columns around it before looking for a second one
		int nRange0 = Math.max(maxColumn - 15, 0);
		int nRange1 = Math.min(maxColumn + 15, nColumnSize - 1);
		for (int k = nRange0; k <= nRange1; k++) {
			pColumnSize[k] = 0;
		}

		int[] nColumnPos = new int[2];

		nColumnPos[0] = maxColumn * columnInterval;
		maxColumn = 0;
		nMaxValue = 10;
		for (int k = 0; k < nColumnSize; k++) {
			if (pColumnSize[k] > nMaxValue) {
				nMaxValue = pColumnSize[k];
				maxColumn = k;
			}
		}

		nColumnPos[1] = maxColumn * columnInterval;

		// Move blocks left of a column before the blocks right of it
		boolean bDoColumnSort = bVertPage;
		for (i = 0; !bDoColumnSort && i < 50; i++) {
			for (j = 1; j < blockCount; ++j) {
				blockI = blocks.elementAt(j);
				for (int k = 0; k < j; ++k) {
					blockJ = blocks.elementAt(k); 
					// A block ending left of a column position, with 30 of slack, is moved before
					// any earlier block starting right of that position.
					if (((blockI.xEnd - 30) <= nColumnPos[0] && blockJ.xBegin >= nColumnPos[0]) 
							|| ((blockI.xEnd - 30) <= nColumnPos[1] && blockJ.xBegin >= nColumnPos[1])) {
						blocks.removeElementAt(j);
						blocks.insertElementAt(blockI, k);
						bDoColumnSort = false;
						break; 
					}
				}
			}
			if (observer != null && observer.pdfCancelled())
				return;
		}

		// Move blocks above overlapping blocks before them
		boolean bDoTopSort = bVertPage;
		for (i = 0; !bDoTopSort && i < 50; i++) {
			for (j = 1; j < blockCount; ++j) {
				blockI = blocks.elementAt(j);
				for (int k = 0; k < j; ++k) {
					blockJ = blocks.elementAt(k);
					// A block that starts higher and overlaps horizontally is moved before the
					// other block.
					if (blockI.yBegin < blockJ.yBegin && blockI.xBegin < blockJ.xEnd && blockI.xEnd > blockJ.xBegin) {
						blocks.removeElementAt(j);
						blocks.insertElementAt(blockI, k);
						bDoTopSort = false;
						break;
					}
				}
			}
			if (observer != null && observer.pdfCancelled())
				return;
		}
	}

	private void addBlock(BlockObj tmpObj) {
		blocks.addElement(tmpObj);
	}

	/*
	 * Adds one character to the current word, starting a new word or a new
	 * text line when the character doesn't follow on the current ones
	 */
	private void addChar(int x, int y, int width, int height, char unicodeValue, 
			char glyphValue, TextObj textObj, boolean bBreakBefore) {
		
		int newLine = 0, charSize = textObj.fontObj.fontSize;
		// A space only ends the current word. It is never stored as a char, and makeCharValArray
		// puts the spaces back per word.
		if (unicodeValue == ' ') {
			curWord = null;
		} else {
			// Decide whether the char continues the current text line
			if (curTextLine == null) {
				newLine = 1;
			} else if (textObj.wMode == 0) {
				// In horizontal mode a new line starts when the char is more than 2 units off the
				// line's vertical extent. It also starts when the line is in another writing mode,
				// when the char steps back before the last char, or when it jumps more than 150
				// right onto another baseline.
				if (y > curTextLine.yEnd - 2 || (y + height) < curTextLine.yBegin + 2) {
					newLine = 1;
				} else {
					if (curTextLine.wMode != 0)
						newLine = 1;
					else if ((x + width) < curTextLine.xEnd) {
						if ((x + width) < curTextLine.lastWord.lastChar.xBegin)
							newLine = 1;
					} else if (x > curTextLine.xEnd + 150 && textObj.getXYUserPts()[1] != curTextLine.baseline)
						newLine = 1;
				}
			} else {
				if (x > curTextLine.xEnd - 2 || (x + width) < curTextLine.xBegin + 2) {
					newLine = 1;
				} else {
					if (curTextLine.wMode != 1)
						newLine = 1;
					else if ((y + height) < curTextLine.yEnd) {
						if ((y + height) < curTextLine.lastWord.lastChar.yBegin)
							newLine = 1;
					}
				}
			}

			if (newLine == 1) {
				int baseline = textObj.getXYUserPts()[1];
				curTextLine = new TextLineObj(x, y, x + width, y + height, baseline, 
						layerCount++, charSize, textObj.direction, textObj.wMode);

				TextLineObj tmpObj = curTextLine;
				// Inside a group the text line belongs to the group's block and stays off the
				// page's list of text lines. That keeps it out of the paragraph linking in
				// makeBlocks.
				if (lastSpecialBlockNumber != 0) {
					lastSpecialBlock.AddTextLine(tmpObj);
				} else if (firstTextLine == null) {
					firstTextLine = lastTextLine = tmpObj;
				} else {
					lastTextLine.nextTextLine = tmpObj;
					tmpObj.prevTextLine = lastTextLine;
					lastTextLine = tmpObj;
				}
				curWord = null;
			}

			// bBreakBefore forces a new word even when the char continues the current line.
			if (curWord == null || bBreakBefore) {
				// create the word and add it to the line
				curWord = new WordObj(x, y, (x + width), (y + height), y + height, charSize);
				if (curTextLine.firstWord == null) {
					curTextLine.firstWord = curWord;
					curTextLine.lastWord = curWord;
					curTextLine.xBegin = curWord.xBegin;
					curTextLine.yBegin = curWord.yBegin;
					curTextLine.xEnd = curWord.xEnd;
					curTextLine.yEnd = curWord.yEnd;
				} else {
					curTextLine.lastWord.nextWord = curWord;
					curWord.prevWord = curTextLine.lastWord;
					curTextLine.lastWord = curWord;
					curTextLine.yBegin = Math.min(curTextLine.yBegin, curWord.yBegin);
					curTextLine.xEnd = curTextLine.lastWord.xEnd;
					curTextLine.yEnd = Math.max(curTextLine.yEnd, curWord.yEnd);
				}
			}

			// Add new char to the current word
			CharObj charObj = new CharObj(x, y, (x + width), (y + height), (y + height), unicodeValue, glyphValue, textObj);
			if (curWord.firstChar == null) {
				curWord.firstChar = charObj;
				curWord.lastChar = charObj;
			} else {
				curWord.lastChar.nextChar = charObj;
				charObj.prevChar = curWord.lastChar;
				curWord.lastChar = charObj;
				if (charObj.yBegin < curWord.yBegin) {
					curWord.yBegin = charObj.yBegin;
				}
				// The word's right end always follows its last char, while its top and bottom only
				// grow.
				curWord.xEnd = curWord.lastChar.xEnd;
				if (charObj.yEnd > curWord.yEnd) {
					curWord.yEnd = charObj.yEnd;
				}
			}

			// The word may have grown beyond the line
			if (textObj.wMode == 0) {
				curTextLine.xEnd = curWord.xEnd;
				curTextLine.yBegin = Math.min(curTextLine.yBegin, curWord.yBegin);
				curTextLine.yEnd = Math.max(curTextLine.yEnd, curWord.yEnd);
			} else {
				curTextLine.yEnd = curWord.yEnd;
				curTextLine.xBegin = Math.min(curTextLine.xBegin, curWord.xBegin);
				curTextLine.xEnd = Math.max(curTextLine.xEnd, curWord.xEnd);
			}
		}
	}

	/* 
	 * Fetch the links the PDF itself defines on the current page.
	 */
	private void addPageLinksFromPDF(int pageNum, PDFObserver observer) {
		try {
			if (!bLinksEnabled)
				return;

			// Check for links though PDF spec
			Links links = pdfRender.getLinks();

			int iLinkSz = links.links.size();
			if (iLinkSz > 0) {
				getCharObjArray();
				int i;
				for (i = 0; i < iLinkSz; ++i) {
					if (observer.pdfCancelled())
						break;
					Link link = links.links.elementAt(i);
					LinkAction linkAction = link.action;

					// Only these kinds of link actions are handled
					int actionType = linkAction.getKind();
					if ((actionType == 1) || (actionType == 5) || (actionType == 4)) {

						// Put both corners into device coordinates
						XYPoint pt1 = pdfRender.cvtUserToDev(link.x1, link.y1, pageNum);
						XYPoint pt2 = pdfRender.cvtUserToDev(link.x2, link.y2, pageNum);
						int x = pt1.x;
						int y = Math.min(pt1.y, pt2.y);

						int width = pt2.x - x;
						int height = Math.max(pt1.y, pt2.y) - y;

						XYRect rect;
						Vector<XYRect> rects;
						rect = new XYRect(x, y, width, height);
						rects = new Vector<XYRect>();
						rects.add(rect);

						ObjRange charRange = findTextPos(x, y, pt2.x, y + height);
						// A link not over text gets the empty range 0 to -1. makeLinkRects then
						// maps it through graphic blocks.
						int start = (charRange != null) ? charRange.start : 0;
						int end = (charRange != null) ? charRange.end : -1;

						PageRect newPdfLink = null;
						if ((actionType == 1) || (actionType == 5)) {
							newPdfLink = new PageRect(rects, linkAction, 3, start, end);

						} else if (actionType == 4) {
							String uri = ((LinkURI) linkAction).uri;
							// A URI with a scheme that fails verification gives no link.
							uri = PdfUtils.verifyURIScheme(uri);
							if (uri != null) {
								newPdfLink = new PageRect(rects, uri, 4, start, end);
							}
						}

						if (newPdfLink != null) { // If there was a valid link,
													// add it
							pageLinks.add(newPdfLink);
						}
					}
				}
			}
		} catch (Exception e) {
			// Keep the links found so far
		}
	}

	/* 
	 * Build a list of line rectangles covering the chars from start to
	 * end, typically for hilight and other annotation rectangles
	 */
	private static Vector<XYRect> calcSpanRects(Vector<CharObj> charObjArray, int start, int end, boolean bReflow) {

		Vector<XYRect> rects = new Vector<XYRect>();

		int nStartChar = start;	// We take start in input as start point
		int nEndChar = end;		// and end as end point

		// Collects one rect per visual line. The end is exclusive, and separator slots are
		// skipped.
		while (nStartChar < nEndChar) {
			// Ensure nStartChar does not point to a NULL object.
			// -------------------------------------------------
			CharObj firstCharObj = charObjArray.elementAt(nStartChar);
			while (firstCharObj == null && nStartChar < nEndChar) {
				firstCharObj = charObjArray.elementAt(++nStartChar);
			}

			// We look for the end of the line and break when we find a char
			// that is not on the same line
			CharObj endCharObj = firstCharObj;
			boolean bNextLine = false;

			while(!bNextLine) {
				if(++nStartChar < nEndChar) {
					CharObj charObj = charObjArray.elementAt(nStartChar);
					if(charObj != null) {
						if(bReflow) {
							// In reflow, a char further left or higher than the last one starts a
							// new line.
							if(charObj.reflowXBegin < endCharObj.reflowXBegin) {
								bNextLine = true;
							} else if(charObj.reflowYBegin < endCharObj.reflowYBegin) {
								bNextLine = true;
							} else {
								endCharObj = charObj;
							}
						} else {
							if(charObj.yEnd < endCharObj.yBegin) {

								// Above this line
								bNextLine = true;
							} else if(charObj.yBegin > endCharObj.yEnd) {

								// If the character is on the next line
								bNextLine = true;
							} else if(charObj.xEnd < endCharObj.xBegin &&
									(charObj.yBegin + charObj.yEnd)/2 > endCharObj.yEnd) 
							{
								// Beginning of next line
								bNextLine = true;
							}

							if(!bNextLine) {
								endCharObj = charObj;
							}
						}
					}
				} else {
					break;
				}
			}

			if(firstCharObj != null && endCharObj != null) {

				// Therefore, we put those values into a rect
				// ------------------------------------------
				XYRect rect;
				if(bReflow) {
					rect = new XYRect(firstCharObj.reflowXBegin, firstCharObj.reflowYBegin, 
							endCharObj.reflowXEnd	- firstCharObj.reflowXBegin, 
							endCharObj.reflowYEnd - firstCharObj.reflowYBegin);
				} else {
					rect = new XYRect(firstCharObj.xBegin, firstCharObj.yBegin, 
							endCharObj.xEnd			- firstCharObj.xBegin, 
							endCharObj.yEnd	- firstCharObj.yBegin);
				}

				// And add it to our rect vector.
				rects.addElement(rect);
			}
		}

		return rects;
	}

	/* 
	 * Removes the links found in the text that overlap a link defined
	 * by the PDF itself
	 */
	private static void filterLinks(Vector<PageRect> pdfLinks, Vector<PageRect> pageRects) {
		int iPDFLinks = pdfLinks.size();
		int iPageRects = pageRects.size();

		// If there is nothing, nothing to do
		if (iPDFLinks == 0 || iPageRects == 0)
			return;

		int i, j;
		for (i = 0; i < iPDFLinks; ++i) {
			PageRect linkPDF = pdfLinks.elementAt(i);
			int pdfLinkStart = linkPDF.charStart;
			int pdfLinkEnd = linkPDF.charEnd;

			for (j = iPageRects - 1; j >= 0; --j) {
				PageRect linkText = pageRects.elementAt(j);
				// Ranges are half open, so they overlap when each starts before the other ends.
				if (linkText.charStart < pdfLinkEnd && pdfLinkStart < linkText.charEnd) {
					pageRects.remove(j);
					--iPageRects;
				}
			}
		}
	}

	/*
	 * Sets the background color of each block from the filled path
	 * behind its center, and keeps text from getting the color of its
	 * background
	 */
	private void findBlockBackgrounds() {
		
		// For every block
		Enumeration<BlockObj> blockEnum = blocks.elements();
		while (blockEnum.hasMoreElements()) {
			BlockObj block = blockEnum.nextElement();

			// Take the path of the highest layer that covers the center
			// of the block and is large enough
			int xCenterPoint = (block.xBegin + block.xEnd) / 2;
			int yCenterPoint = (block.yBegin + block.yEnd) / 2;
			// A background must be larger than the block's width times 30. For example, a 200 wide
			// block needs an area over 6000.
			int minimumArea = (block.xEnd - block.xBegin) * 30;
			PathColl chosenColl = null;

			Enumeration<PathColl> pathCollEnum = pathColls.elements();
			while (pathCollEnum.hasMoreElements()) {
				PathColl pathColl = pathCollEnum.nextElement();
				if (!(pathColl.bFilled))
					continue;
				if (pathColl.xBegin > xCenterPoint || pathColl.xEnd < xCenterPoint)
					continue;
				if (pathColl.yBegin > yCenterPoint || pathColl.yEnd < yCenterPoint)
					continue;
				// Among the paths that cover the center, the highest layer wins.
				if (pathColl.area <= minimumArea || (chosenColl != null && pathColl.layer <= chosenColl.layer))
					continue;

				chosenColl = pathColl;
			}

			// Do the same for image overlap
			ImageColl iChosenColl = null;

			Enumeration<ImageColl> imgCollEnum = imageColls.elements();
			while (imgCollEnum.hasMoreElements()) {
				ImageColl imageColl = imgCollEnum.nextElement();
				if (imageColl.xBegin > xCenterPoint || imageColl.xEnd < xCenterPoint)
					continue;
				if (imageColl.yBegin > yCenterPoint || imageColl.yEnd < yCenterPoint)
					continue;
				if (imageColl.area <= minimumArea || (iChosenColl != null && imageColl.layer <= iChosenColl.layer))
					continue;

				iChosenColl = imageColl;
			}

			if (chosenColl != null) {
				// The color comes from the first path of the collection.
				block.backgroundColor = (chosenColl.pathObjs.elementAt(0).color);
			}
			if ((iChosenColl != null) || (chosenColl != null)) {
				if (block.type == 1) {
					TextLineObj textLine = (TextLineObj) block.objs.elementAt(0);
					int color = textLine.firstWord.firstChar.textObj.color;
					// When the text color of the first line equals the background, the background
					// is switched to black or white so the text stays visible.
					if (color == block.backgroundColor) {
						if (color == 0xffffffff)
							block.backgroundColor = 0xff000000;
						else
							block.backgroundColor = 0xffffffff;
					}
				}
			}
		}
	}

	/*
	 * Finds the range of chars of the text that lies inside the rectangle
	 */
	private ObjRange findTextPos(int x0, int y0, int x1, int y1) {

		CharObj startChar = null, endChar = null;
		int xEnd = (x0 + x1) / 2;
		int yEnd = (y0 + y1) / 2;

		// For each block
		int blockCount = blocks.size();
		for(int i = 0; i < blockCount; ++i) {
			BlockObj block = blocks.elementAt(i);
			if(block.type != 1 && block.type != 3) continue;
			// The rectangle's center must lie strictly inside the block.
			if(xEnd <= block.xBegin || xEnd >= block.xEnd) continue;
			if(yEnd <= block.yBegin || yEnd >= block.yEnd) continue;

			Vector<Object> blockvector = block.objs;
			int j, nObjs = blockvector.size();
			for(j = 0; j < nObjs; ++j) {
				Object obj = blockvector.elementAt(j);
				if (!(obj instanceof TextLineObj))
					continue;
				TextLineObj pObj = (TextLineObj) obj;
				int iYMid = (pObj.yBegin + pObj.yEnd) / 2;

				// A text line counts when its vertical middle lies strictly inside the rectangle
				// and it overlaps horizontally.
				if (iYMid <= y0 || iYMid >= y1) continue;
				if (x0 >= pObj.xEnd || x1 <= pObj.xBegin) continue;

				WordObj pWordObj = pObj.firstWord;
				while (pWordObj != null && x0 > pWordObj.xEnd) {
					pWordObj = pWordObj.nextWord;
				}
				if (pWordObj == null)
					continue;

				CharObj pCharObj = pWordObj.firstChar;
				while (pCharObj != null && x0 > (pCharObj.xBegin + pCharObj.xEnd) / 2) {
					pCharObj = pCharObj.nextChar;
				}
				if (pCharObj != null) {
					startChar = pCharObj;
				} else {
					startChar = (pWordObj.nextWord != null) 
							? pWordObj.nextWord.firstChar : pWordObj.lastChar;
				}

				pWordObj = pObj.lastWord;
				// The first word check above ensures some word ends at or after x0.
				while (x1 < pWordObj.xBegin) {
					pWordObj = pWordObj.prevWord;
				}
				pCharObj = pWordObj.lastChar;
				while (pCharObj != null && (pCharObj.xBegin + pCharObj.xEnd) / 2 > x1) {
					pCharObj = pCharObj.prevChar;
				}
				if (pCharObj != null) {
					endChar = pCharObj;
				} else {
					endChar = (pWordObj.prevWord != null) 
							? pWordObj.prevWord.lastChar : pWordObj.firstChar;
				}
				break;
			}
			if(endChar != null) break;
		}

		// The range end is exclusive, hence the +1. A single char with index 12 gives the range
		// [12, 13).
		return (endChar != null) ? (new ObjRange(startChar.index, endChar.index + 1)) : null;
	}

	/* Makes a text block of each text line that has no line above it,
	 * together with the lines linked below it
	 */
	private void makeTextBlockObjs() {
		TextLineObj textLineObj;

		textLineObj = firstTextLine;
		TextLineObj nextTextLineObjArray = null;
		while (textLineObj != null) {
			nextTextLineObjArray = textLineObj.nextTextLine;
			// Only the top line of each chain starts a block. Lines placed in a table are skipped.
			if (textLineObj.aboveTextLine == null && !textLineObj.bInBlock) {
				// First line of a paragraph, create the block
				BlockObj blockObj;
				blockObj = new BlockObj(textLineObj.xBegin, textLineObj.yBegin, textLineObj.xEnd, textLineObj.yEnd, 
						textLineObj.layer, -1, 1, textLineObj.direction, textLineObj.wMode);
				addBlock(blockObj);
				blockObj.AddTextLine(textLineObj);

				// Store other lines if there are
				TextLineObj below = textLineObj.belowTextLine;
				while (below != null) {
					blockObj.AddTextLine(below);
					below = below.belowTextLine;
				}

			}
			textLineObj = nextTextLineObjArray;
		}
	}

	public static void setLinksEnabled(boolean bLinksEnabled) {
		Blocker.bLinksEnabled = bLinksEnabled;
	}

	/*
	 * A phone number link is kept if it lies on one line, has 7 to 15
	 * digits and no wide gaps between its chars
	 */
	private boolean validPhoneNumber(Vector<XYRect> rects, int start, int end) {
		// A number spread over more than one line rect is not kept.
		if (rects.size() > 1)
			return false;

		String pageText = getCharValArray();
		Vector<CharObj> charObjArray = getCharObjArray();
		int totalWidth = 0;
		int digitCount = 0;
		for (int i = start; i < end; i++) {
			char c = pageText.charAt(i);
			if (c >= '0' && c <= '9') {
				digitCount++;
			}
			CharObj charObj = charObjArray.elementAt(i);
			if (charObj != null) {
				totalWidth += charObj.xEnd - charObj.xBegin;
			}
		}
		// 7 to 15 digits are needed.
		if (digitCount < 7 || digitCount > 15)
			return false;

		// About twice the average char width
		int maxGap = totalWidth / (end - start + 1) * 2;
		// Assumes the span starts on a char rather than a separator slot, since prevChar is read
		// for the first gap.
		CharObj prevChar = charObjArray.elementAt(start);
		for (int i = start + 1; i < end; i++) {
			CharObj charObj = charObjArray.elementAt(i);
			if (charObj != null) {
				if (charObj.xBegin - prevChar.xEnd > maxGap)
					return false;
				prevChar = charObj;
			}
		}
		return true;
	}

	
	// /////////////////////// PUBLIC METHODS ///////////////////////////


	/*
	 * Add an image. Inside a group the images go into the group's block,
	 * otherwise an image overlapping the last image collection is merged
	 * into it.
	 */
	public final void addImage(ImageObj pImageObj, int nGroupNum) {

		if (nGroupNum != 0) {
			// Inside of a group, start its block when the group changes
			if (nGroupNum != lastSpecialBlockNumber) {
				lastSpecialBlock = new BlockObj(pImageObj.userBBox.x, pImageObj.userBBox.y,
						pImageObj.userBBox.x + pImageObj.userBBox.width, pImageObj.userBBox.y + pImageObj.userBBox.height,
						0, -1, 2, 0, 0);
				addBlock(lastSpecialBlock);
				lastSpecialBlockNumber = nGroupNum;
				curTextLine = null;
				lastSpecialImageColl = null;
			}

			if (lastSpecialImageColl == null) {
				lastSpecialImageColl = new ImageColl(pImageObj, 0);
				// Add the collection to the group's block and widen the block
				if (lastSpecialBlock.objs.isEmpty()) {
					lastSpecialBlock.xBegin = lastSpecialImageColl.xBegin;
					lastSpecialBlock.yBegin = lastSpecialImageColl.yBegin;
					lastSpecialBlock.xEnd = lastSpecialImageColl.xEnd;
					lastSpecialBlock.yEnd = lastSpecialImageColl.yEnd;
				} else {
					lastSpecialBlock.xBegin = Math.min(lastSpecialBlock.xBegin, lastSpecialImageColl.xBegin);
					lastSpecialBlock.yBegin = Math.min(lastSpecialBlock.yBegin, lastSpecialImageColl.yBegin);
					lastSpecialBlock.xEnd = Math.max(lastSpecialBlock.xEnd, lastSpecialImageColl.xEnd);
					lastSpecialBlock.yEnd = Math.max(lastSpecialBlock.yEnd, lastSpecialImageColl.yEnd);
				}
				lastSpecialBlock.objs.addElement(lastSpecialImageColl);
			}

			ImageColl tmpObj = lastSpecialImageColl;

			tmpObj.imageObjs.addElement(pImageObj);

			// With a clip box, the image's extent is cut to the clip box before it widens the
			// collection.
			if (pImageObj.userClipBox != null) {
				tmpObj.xBegin = Math.min(Math.max(pImageObj.userBBox.x, pImageObj.userClipBox.x), tmpObj.xBegin);
				tmpObj.yBegin = Math.min(Math.max(pImageObj.userBBox.y, pImageObj.userClipBox.y), tmpObj.yBegin);

				// Only the clipped part of the image counts
				tmpObj.xEnd = Math.max(Math.min(pImageObj.userBBox.x + pImageObj.userBBox.width,
						pImageObj.userClipBox.x + pImageObj.userClipBox.width), tmpObj.xEnd);
				tmpObj.yEnd = Math.max(Math.min(pImageObj.userBBox.y + pImageObj.userBBox.height,
						pImageObj.userClipBox.y + pImageObj.userClipBox.height), tmpObj.yEnd);
			} else {
				tmpObj.xBegin = Math.min(pImageObj.userBBox.x, tmpObj.xBegin);
				tmpObj.yBegin = Math.min(pImageObj.userBBox.y, tmpObj.yBegin);

				tmpObj.xEnd = Math.max(pImageObj.userBBox.x + pImageObj.userBBox.width, tmpObj.xEnd);
				tmpObj.yEnd = Math.max(pImageObj.userBBox.y + pImageObj.userBBox.height, tmpObj.yEnd);
			}

			// Sizes are clamped to 1 so the area is never zero or negative.
			tmpObj.width = tmpObj.xEnd - tmpObj.xBegin;
			if (tmpObj.width <= 0) {
				tmpObj.width = 1;
			}
			tmpObj.height = tmpObj.yEnd - tmpObj.yBegin;
			if (tmpObj.height <= 0) {
				tmpObj.height = 1;
			}
			tmpObj.area = tmpObj.width * tmpObj.height;

			lastSpecialBlock.xBegin = Math.min(lastSpecialImageColl.xBegin, lastSpecialBlock.xBegin);
			lastSpecialBlock.yBegin = Math.min(lastSpecialImageColl.yBegin, lastSpecialBlock.yBegin);
			lastSpecialBlock.xEnd = Math.max(lastSpecialImageColl.xEnd, lastSpecialBlock.xEnd);
			lastSpecialBlock.yEnd = Math.max(lastSpecialImageColl.yEnd, lastSpecialBlock.yEnd);

			// And reset these
			curTextLine = null;
			lastSpecialPathColl = null;

		} else {
			// Leaving a group ends the group's block. Later group objects with the same number get
			// a fresh block.
			lastSpecialBlockNumber = 0;

			// See if the image lies in or mostly over the last image collection
			boolean bNewObj;
			bNewObj = true;
			ImageColl tmpObj = null;
			if (imageColls.size() > 0) {
				tmpObj = imageColls.lastElement();
				// If the image is inside, merge them as one entity
				XYRect pPathRect = pImageObj.userBBox;
				// An image inside the last collection joins it.
				if (pPathRect.x >= tmpObj.xBegin && pPathRect.y >= tmpObj.yBegin && pPathRect.x + pPathRect.width <= tmpObj.xEnd
						&& pPathRect.y + pPathRect.height <= tmpObj.yEnd) {
					bNewObj = false;
				} else if ((pPathRect.x < tmpObj.xEnd && pPathRect.y < tmpObj.yEnd)
						&& (pPathRect.x + pPathRect.width) > tmpObj.xBegin && pPathRect.y + pPathRect.height > tmpObj.yBegin) {
					// If the overlap is between 50% and 150% of the
					// collection's area, then put them together

					int tmpXBegin = Math.max(pPathRect.x, tmpObj.xBegin);
					int tmpYBegin = Math.max(pPathRect.y, tmpObj.yBegin);
					int tmpXEnd = Math.min(pPathRect.x + pPathRect.width, tmpObj.xEnd);
					int tmpYEnd = Math.min(pPathRect.y + pPathRect.height, tmpObj.yEnd);
					int tmpArea = (tmpYEnd - tmpYBegin) * (tmpXEnd - tmpXBegin);

					if (tmpObj.area > 0) {
						float tmpPercentArea = (tmpArea / (float) tmpObj.area);
						// An overlap between 50% and 150% of the collection's area joins them. For
						// example, an overlap of 3000 with a collection area of 4000 gives 0.75.
						if (tmpPercentArea > 0.5 && tmpPercentArea < 1.5) {
							bNewObj = false;
						}
					}
				}
			}

			if (bNewObj == false) {
				XYRect pClipRect = pImageObj.userBBox;

				tmpObj.imageObjs.addElement(pImageObj);
				tmpObj.xBegin = Math.min(pClipRect.x, tmpObj.xBegin);
				tmpObj.yBegin = Math.min(pClipRect.y, tmpObj.yBegin);
				tmpObj.xEnd = Math.max((pClipRect.x + pClipRect.width), tmpObj.xEnd);
				tmpObj.yEnd = Math.max((pClipRect.y + pClipRect.height), tmpObj.yEnd);

			} else {
				// Only a new collection takes a layer number. Merged images keep the layer of the
				// first.
				ImageColl newImageObj = new ImageColl(pImageObj, layerCount++);
				imageColls.addElement(newImageObj);
			}
		}
	}

	/*
	 * Add a path. Inside a group the paths go into the group's block,
	 * otherwise horizontal and vertical lines are collected per row and
	 * column so that tables and underlines can be found.
	 */
	public final void addPath(PathObj pPathObj, int nGroupNum) {
		PathColl newImageObj, tmpObj = null;

		// Paths of a soft mask group are not page content and are skipped entirely.
		if (pPathObj.getGroupNum() != 0)
			return; // SMask group

		if (nGroupNum != 0) {
			// Inside of a group, start its block when the group changes
			if (nGroupNum != lastSpecialBlockNumber) {
				lastSpecialBlock = new BlockObj(pPathObj.userBBox.x, pPathObj.userBBox.y,
						pPathObj.userBBox.x + pPathObj.userBBox.width, pPathObj.userBBox.y + pPathObj.userBBox.height,
						0, -1, 2, 0, 0);
				addBlock(lastSpecialBlock);
				lastSpecialBlockNumber = nGroupNum;
				lastSpecialPathColl = null;
			}

			if (lastSpecialPathColl == null) {
				lastSpecialPathColl = new PathColl(pPathObj, false, false, 0);
				// Add the collection to the group's block and widen the block
				if (lastSpecialBlock.objs.isEmpty()) {
					lastSpecialBlock.xBegin = lastSpecialPathColl.xBegin;
					lastSpecialBlock.yBegin = lastSpecialPathColl.yBegin;
					lastSpecialBlock.xEnd = lastSpecialPathColl.xEnd;
					lastSpecialBlock.yEnd = lastSpecialPathColl.yEnd;
				} else {
					lastSpecialBlock.xBegin = Math.min(lastSpecialBlock.xBegin, lastSpecialPathColl.xBegin);
					lastSpecialBlock.yBegin = Math.min(lastSpecialBlock.yBegin, lastSpecialPathColl.yBegin);
					lastSpecialBlock.xEnd = Math.max(lastSpecialBlock.xEnd, lastSpecialPathColl.xEnd);
					lastSpecialBlock.yEnd = Math.max(lastSpecialBlock.yEnd, lastSpecialPathColl.yEnd);
				}
				lastSpecialBlock.objs.addElement(lastSpecialPathColl);
			}

			tmpObj = lastSpecialPathColl;

			tmpObj.pathObjs.addElement(pPathObj);

			if (pPathObj.userClipBox != null) {
				tmpObj.xBegin = Math.min(Math.max(pPathObj.userBBox.x, pPathObj.userClipBox.x), tmpObj.xBegin);
				tmpObj.yBegin = Math.min(Math.max(pPathObj.userBBox.y, pPathObj.userClipBox.y), tmpObj.yBegin);

				// Only the clipped part of the path counts
				tmpObj.xEnd = Math.max(Math.min(pPathObj.userBBox.x + pPathObj.userBBox.width,
						pPathObj.userClipBox.x + pPathObj.userClipBox.width), tmpObj.xEnd);
				tmpObj.yEnd = Math.max(Math.min(pPathObj.userBBox.y + pPathObj.userBBox.height,
						pPathObj.userClipBox.y + pPathObj.userClipBox.height), tmpObj.yEnd);
			} else {
				tmpObj.xBegin = Math.min(pPathObj.userBBox.x, tmpObj.xBegin);
				tmpObj.yBegin = Math.min(pPathObj.userBBox.y, tmpObj.yBegin);

				tmpObj.xEnd = Math.max(pPathObj.userBBox.x + pPathObj.userBBox.width, tmpObj.xEnd);
				tmpObj.yEnd = Math.max(pPathObj.userBBox.y + pPathObj.userBBox.height, tmpObj.yEnd);
			}

			tmpObj.width = tmpObj.xEnd - tmpObj.xBegin;
			if (tmpObj.width <= 0) {
				tmpObj.width = 1;
			}
			tmpObj.height = tmpObj.yEnd - tmpObj.yBegin;
			if (tmpObj.height <= 0) {
				tmpObj.height = 1;
			}
			tmpObj.area = tmpObj.width * tmpObj.height;

			lastSpecialBlock.xBegin = Math.min(lastSpecialPathColl.xBegin, lastSpecialBlock.xBegin);
			lastSpecialBlock.yBegin = Math.min(lastSpecialPathColl.yBegin, lastSpecialBlock.yBegin);
			lastSpecialBlock.xEnd = Math.max(lastSpecialPathColl.xEnd, lastSpecialBlock.xEnd);
			lastSpecialBlock.yEnd = Math.max(lastSpecialPathColl.yEnd, lastSpecialBlock.yEnd);

			// And reset these
			curTextLine = null;
			lastSpecialImageColl = null;

		} else {

			lastSpecialBlockNumber = 0;
			// Horizontal lines are kept per row and vertical lines per
			// column in the line array, as they make up tables
			int width = pPathObj.userBBox.width;
			// Zero or negative sizes are clamped to 1 so that the percentage tests below never
			// divide by zero.
			if (width <= 0)
				width = 1;
			int height = pPathObj.userBBox.height;
			if (height <= 0)
				height = 1;
			int x = pPathObj.userBBox.x;
			int y = pPathObj.userBBox.y;
			// A line counts as horizontal when it is under 30 high and its height is at most 34%
			// of its width. For example, width 40 and height 10 gives 25%, which counts. The check
			// that y lies in [0, pageHeight) also keeps the horLines[y] index in range.
			boolean bHorLine = ((height < 30 && height * 100 / width <= 34) && y >= 0 && y < pageHeight);
			// Same test with the axes swapped. The check that x lies in [0, pageWidth) guards the
			// vertLines[x] index.
			boolean bVertLine = ((width < 30) && (width * 100 / height) <= 34 && x >= 0 && x < pageWidth);

			boolean bNewObj;

			// If mostly horizontal lines
			if (bHorLine) {
				Vector<PathColl>[] horLines = lineArray.horLines;

				// See if there exists another line at the same y position
				if (horLines[y] != null) {
					tmpObj = horLines[y].lastElement();

					// Add the line to the row of lines
					if (tmpObj.xEnd + 30 >= x && tmpObj.xBegin - 30 < (x + width)) {
						if (x < tmpObj.xBegin) {
							tmpObj.xBegin = x;
						}
						if ((x + width) > tmpObj.xEnd) {
							tmpObj.xEnd = (x + width);
						}

						tmpObj.pathObjs.addElement(pPathObj);
						bNewObj = false;
					} else
						bNewObj = true;
				}

				// First line at this y position
				else {
					newImageObj = new PathColl(pPathObj, bHorLine, bVertLine, layerCount++);
					pathColls.addElement(newImageObj);
					horLines[y] = new Vector<PathColl>(5, 5);
					horLines[y].addElement(newImageObj);
					bNewObj = false;
				}

				// If there was no match create a new object
				if (bNewObj) {
					newImageObj = new PathColl(pPathObj, bHorLine, bVertLine, layerCount++);
					pathColls.addElement(newImageObj);
					horLines[y].addElement(newImageObj);
				}

			}

			// If mostly vertical lines
			else if (bVertLine) {

				Vector<PathColl>[] vertLines = lineArray.vertLines;
				if (vertLines[x] != null) {
					tmpObj = vertLines[x].lastElement();

					if (tmpObj.yEnd + 30 >= y && tmpObj.yBegin - 30 < (y + height)) {
						if (y < tmpObj.yBegin)
							tmpObj.yBegin = y;
						if ((y + height) > tmpObj.yEnd)
							tmpObj.yEnd = (y + height);

						tmpObj.pathObjs.addElement(pPathObj);

						bNewObj = false;
					} else {
						bNewObj = true;
					}
				} else {
					newImageObj = new PathColl(pPathObj, bHorLine, bVertLine, layerCount++);
					pathColls.addElement(newImageObj);
					vertLines[x] = new Vector<PathColl>(5, 5);
					vertLines[x].addElement(newImageObj);
					bNewObj = false;
				}

				if (bNewObj) {
					newImageObj = new PathColl(pPathObj, bHorLine, bVertLine, layerCount++);
					pathColls.addElement(newImageObj);
					vertLines[x].addElement(newImageObj);
				}
			}

			// Else add the path to the general path collections
			else {
				newImageObj = new PathColl(pPathObj, bHorLine, bVertLine, layerCount++);
				pathColls.addElement(newImageObj);
			}
		}
	}

	/* 	
	 * Splits a text object into chars and adds them to the words and text
	 * lines. For horizontal text with a font, words are broken where the gap
	 * between two chars is large enough.
	 */
	public final void addTextObj(TextObj textObj, int nGroupNum) {
				
		// Skip a text object that repeats the last one at the same place
		if (this.lastTextObj == null || (textObj.text[0] != this.lastTextObj.text[0] ||
				Math.abs(textObj.userBBox.y - this.lastTextObj.userBBox.y) > 2 ||
				Math.abs(textObj.userBBox.x - this.lastTextObj.userBBox.x) > 2 ||
				Math.abs(textObj.userBBox.width - this.lastTextObj.userBBox.width) > 2 ||
				Math.abs(textObj.userBBox.height - this.lastTextObj.userBBox.height) > 2)) {

			if (nGroupNum != 0) {
				// Inside of a group, start its block when the group changes
				if (nGroupNum != lastSpecialBlockNumber) {
					lastSpecialBlock = new BlockObj(textObj.userBBox.x, textObj.userBBox.y, textObj.userBBox.x
							+ textObj.userBBox.width, textObj.userBBox.y + textObj.userBBox.height, 0, -1, 2, 0, 0);
					addBlock(lastSpecialBlock);
					lastSpecialBlockNumber = nGroupNum;
					curTextLine = null;
				}

				lastSpecialPathColl = null;
				lastSpecialImageColl = null;

			} else {
				if (lastSpecialBlockNumber != 0) {
					lastSpecialBlockNumber = 0;
					curTextLine = null;
				}
			}

			lastTextObj = textObj;

			int i, count;
			char unicodeValueArray[] = textObj.getStringBuffer();

			char glyphValueArray[] = new char[textObj.glyphArraySize];
			System.arraycopy(textObj.glyphBuf, 0, glyphValueArray, 0, textObj.glyphArraySize);

			int fontSize = textObj.fontObj.fontSize;

			// Sticky for the whole page: once any font has style bits 0x30 clear, findGraphics
			// checks images against text.
			bHasHiddenText = (bHasHiddenText || ((textObj.fontObj.style & 0x30) == 0));

			count = unicodeValueArray.length;
			// Chars and glyphs are paired by position, so only the shorter of the two arrays is
			// walked.
			if (count > glyphValueArray.length)
				count = glyphValueArray.length;

			int[] xyPoints = textObj.getXYUserPts();
			int width;

			GfxFont gfxFont = textObj.fontObj.gfxFont;
			boolean bCIDFont = (gfxFont != null && gfxFont.isCIDFont());
			boolean bSimpleFont = (gfxFont != null && !bCIDFont);
			boolean bType3Font = (gfxFont != null && gfxFont.getType() == 5);
			double type3H = 0;

			// Type 3 glyph widths are scaled by the font matrix
			if (bType3Font) {
				float fMatrix[] = gfxFont.getFontMatrix();
				float fontBBox[] = gfxFont.getFontBBox();
				float bbox = fontBBox[3] - fontBBox[1];
				// The Type 3 scale is the font matrix x scale times the bounding box height, and
				// it is never below 1 so the width division below can't blow up.
				type3H = Math.max(Math.abs(fMatrix[0] * bbox), 1);
			}

			if ((bCIDFont || bSimpleFont) && textObj.wMode == 0) {
				char c;
				int bboxWidth = 0;
				int[] widths8Bit = null;
				boolean bToUnicode = (gfxFont.getToUnicode() != null);

				int[] charToGlyphTable = gfxFont.charToGlyphTable;
				Path[] glyphPaths = gfxFont.glyphPaths;

				// The gap of the first char is measured from the current word
				int xBeginPt = 0;
				if(curWord != null) {
					xBeginPt = curWord.xEnd;
				} else {
					xBeginPt = xyPoints[0]; 
				}

				int[] charWidths = new int[count];
				int[] charGaps = new int[count];
				// The gap that breaks a word is a fifth of the font size, so 2 at size 10. It
				// drops to a seventh when the text looks tightly set: long runs between spaces,
				// with small or mostly tiny gaps.
				int spaceDistance = fontSize / 5;
				int spaceCnt = 0, cJapCnt = 0, gapCnt = 0;
				int maxGapWidth = fontSize / 8, maxWidth = 0;

				if (bSimpleFont) {
					widths8Bit = ((Gfx8BitFont) gfxFont).getWidthsArray();
				}

				// Measure the chars and the gaps before them
				for(i = 0; i < count; ++i) {
					int iXYPoints = i * 2;
					c = glyphValueArray[i];

					// Chars without an 8-bit width entry take their width from the distance to the
					// next char's position. The last char takes it from the right edge of the text
					// object's bounding box.
					if(!bSimpleFont || c >= 0x100) {
						if(i < count - 1) {
							width = xyPoints[iXYPoints + 2] - xyPoints[iXYPoints];
						} else {
							width = textObj.userBBox.x + textObj.userBBox.width - xyPoints[iXYPoints];
						}
					} else {
						// Width from the font's width table
						if (bType3Font) {
							bboxWidth = widths8Bit[c];
							width = (int) (bboxWidth * fontSize / (type3H * 1000));
						} else {
							bboxWidth = widths8Bit[c];
							// Widths are given per 1000 units of font size, rounded up. For
							// example, width 500 at font size 12 gives (6000 + 999) / 1000 = 6.
							width = (bboxWidth * fontSize + 999) / 1000;
						}
					}
					charWidths[i] = width;

					// The gap is measured from the end of the previous char. For the first char it
					// is measured from the end of the current word, so a word may go on across
					// text objects.
					int charGap = xyPoints[iXYPoints] - xBeginPt;
					charGaps[i] = charGap;
					xBeginPt = xyPoints[iXYPoints] + width;

					// Count the spaces and CJK chars
					if (bToUnicode) {
						char unicodeValue = unicodeValueArray[i];
						if (unicodeValueArray[i] == ' ') {
							spaceCnt++;
						} else if (unicodeValue >= 0x3040 && unicodeValue <= 0xFA6A) {
							cJapCnt++;
						}
					}

					if (charGap > maxWidth)
						maxWidth = charGap;

					if (charGap < maxGapWidth && i > 0)
						gapCnt++;
				}

				int nMaxChar = count;
				if (spaceCnt > 0)
					nMaxChar = count / spaceCnt;
				// nMaxChar is the average run of chars between spaces. For example, 40 chars with
				// 4 spaces gives 10, which is 8 or more.
				if (nMaxChar >= 8 && (maxWidth <= spaceDistance + 1 || gapCnt > (2 * count / 3)))
					spaceDistance = fontSize / 7;
					
				// Determine whether gaps may break words after the first char
				boolean bUseSpaceCount = ((spaceCnt == 0 || nMaxChar >= 8) && cJapCnt < count);
				boolean bBreakBefore = false;

				// Loop through the char array
				for(i = 0; i < count; ++i) {
					int iXYPoints = i * 2;
					c = glyphValueArray[i];

					if (bToUnicode) {
						// The break also needs the gap together with the next char's gap to exceed
						// spaceDistance. A single wide gap that the next char closes up again
						// doesn't split the word.
						if (((bUseSpaceCount || i == 0) && (charGaps[i] >= spaceDistance)) &&
								(i == (count - 1) || (charGaps[i + 1] + charGaps[i]) > spaceDistance)) {
							bBreakBefore = true;
						}

						// The 0x3040 to 0xFA6A range is treated as CJK. Each such char starts its
						// own word unless it follows another CJK char of normal width. A following
						// char above '.' also breaks away from the CJK run.
						if ((bLastCJKChar || (cJapCnt > 0))) {
							char unicodeValue = unicodeValueArray[i];
							if (unicodeValue >= 0x3040 && unicodeValue <= 0xfa6a) {
								if (!bLastCJKChar || (i == 0) || (charWidths[i - 1] > fontSize + 2)) {
									bBreakBefore = true;
								}
								bLastCJKChar = true;
							} else {
								if (bLastCJKChar && unicodeValue > 0x002e) {
									bBreakBefore = true;
								}
								bLastCJKChar = false;
							}
						}

						// Limit a wide CJK char followed by another char
						int charWidth = charWidths[i];
						// A CJK char wider than the font size, and followed by a char, is cut back
						// to the font size so its box doesn't run into the next char.
						if(bLastCJKChar && charWidth > fontSize + 2) {
							if((i < count - 1) && (unicodeValueArray[i + 1] > 0x002e))
								charWidth = fontSize;
						}

						// The char box starts one font size above the baseline and is 4/3 of the
						// font size high, so descenders are covered.
						addChar(xyPoints[iXYPoints], xyPoints[iXYPoints + 1] - fontSize, charWidth, (fontSize * 4 / 3), 
								unicodeValueArray[i], glyphValueArray[i], textObj, bBreakBefore);
						bBreakBefore = false;
					} else {
						int theGlyphId = 0;

						if (charToGlyphTable != null) {
							theGlyphId = charToGlyphTable[(int) (glyphValueArray[i])];

							// Load the glyph if not already loaded
							synchronized (gfxFont.glyphPathLoaded) {
								if(!gfxFont.glyphPathLoaded[theGlyphId]) {
									gfxFont.loadGlyphPath(theGlyphId);
								}
							}
						}

						// A glyph without a path only breaks the word
						if((charToGlyphTable != null) && (glyphPaths[theGlyphId] == null)) {
							bBreakBefore = true;
						} else {

							// If the gap is big enough then break the word
							if(charGaps[i] >= spaceDistance) {
								bBreakBefore = true;
							}
							addChar(xyPoints[iXYPoints], xyPoints[iXYPoints + 1] - fontSize, charWidths[i], (fontSize * 4 / 3), 
									unicodeValueArray[i], glyphValueArray[i], textObj, bBreakBefore);
							bBreakBefore = false;
						}
					}
				}

			} else {

				// Place each char at its own position
				for (i = 0; i < count; ++i) {
					int j = i * 2;

					if (textObj.wMode == 1) {
						addChar(xyPoints[j], xyPoints[j + 1] - fontSize, fontSize, fontSize * 4 / 3,
								unicodeValueArray[i], glyphValueArray[i], textObj, false);
					} else {
						if(count > 1) {
							int left = xyPoints[j];
							// Without font metrics, the box starts 2/3 of the font size above the
							// baseline and is one font size high.
							int top = xyPoints[j + 1] - fontSize * 2 / 3;
							if(i < count -1) {
								width = xyPoints[j + 2] - left;
							} else {
								width = textObj.userBBox.x + textObj.userBBox.width - left;
							}

							// Split the obj into single charObjs
							addChar(left, top, width, fontSize, unicodeValueArray[i], glyphValueArray[i], textObj, false);
						} else if(count == 1) {
							int left = xyPoints[j];
							int top = xyPoints[j + 1] - fontSize * 2 / 3;
							// A lone char has no next position to measure from, so it gets 2/3 of
							// the font size as its width.
							width = fontSize * 2 / 3;

							addChar(left, top, width, fontSize, unicodeValueArray[i], glyphValueArray[i], textObj, false);
						}
					}
				}
			}
		}
	}

	/*
	 * Returns the first graphic block containing the point
	 */
	public final BlockObj getImageBlockObjFromPoint(Point ptPoint, boolean bReflow) {
		Enumeration<BlockObj> tmpVector = blocks.elements();
		while (tmpVector.hasMoreElements()) {
			BlockObj tmpObj = tmpVector.nextElement();
			if (tmpObj.type != 2) {
				continue;
			}

			if (bReflow) {
				if ((ptPoint.x > tmpObj.reflowXBegin) && (ptPoint.y > tmpObj.reflowYBegin) && (ptPoint.x < tmpObj.reflowXEnd)
						&& (ptPoint.y < tmpObj.reflowYEnd)) {
					return tmpObj; // We return the first image that is found
				}
			} else {
				if ((ptPoint.x > tmpObj.xBegin) && (ptPoint.y > tmpObj.yBegin) && (ptPoint.x < tmpObj.xEnd) && (ptPoint.y < tmpObj.yEnd)) {
					return tmpObj;
				}
			}
		}
		return null;
	}

	/*
	 * Returns the link rectangles of the page
	 */
	public final Vector<PageRect> getLinkRects(int pageNum, boolean reflow) {
		return makeLinkRects(pageNum, reflow);
	}

	/*
	 * Returns the range of chars between the two points. Each point takes
	 * the char nearest to it, unless the chars are kept in the order found.
	 * A single line selection measures the end point at the height of the
	 * begin point and stays on the first line; a word selection grows to
	 * the letters and digits around it.
	 */
	public final ObjRange getObjRangeFromPoints(Point ptBegin, Point ptEnd, boolean bKeepPointsAsFound, boolean reflow,
			boolean bSingleLine, boolean bWordSelect) {
		int index = 0;
		int dx0 = 0, dx1 = 0, dy0 = 0, dy1 = 0;
		CharObj firstCharObj = null, lastCharObj = null;
		double dminFirst = Double.MAX_VALUE, dminLast = Double.MAX_VALUE;
		TextLineObj pFirstText = null, pLastText = null;
		int wMode0 = 0, wMode1 = 0;

		int finalPointEndY = ptEnd.y;
		if (bSingleLine) {
			finalPointEndY = ptBegin.y;
		}

		Enumeration<BlockObj> objEnum = blocks.elements();
		while (objEnum.hasMoreElements()) {
			Object obj;
			WordObj wordObj;
			CharObj charObj;
			BlockObj block = objEnum.nextElement();

			Enumeration<Object> lineEnum = block.objs.elements();
			while (lineEnum.hasMoreElements()) {
				obj = lineEnum.nextElement();

				if (!(obj instanceof TextLineObj))
					continue;

				TextLineObj strObj = (TextLineObj) obj;
				wordObj = strObj.firstWord;
				while (wordObj != null) {
					charObj = wordObj.firstChar;
					while (charObj != null) {

						// Charobj index use to sort to two points
						charObj.index = index;
						int baseXBegin;
						int baseYBegin;
						int baseXEnd;
						int baseYEnd;
						boolean isPattern = false;

						if (reflow) {
							isPattern = ((charObj.flags & 0x40) != 0);
							baseXBegin = charObj.reflowXBegin;
							baseYBegin = charObj.reflowYBegin;
							baseXEnd = charObj.reflowXEnd;
							baseYEnd = charObj.reflowYEnd;
						} else {
							baseXBegin = charObj.xBegin;
							baseYBegin = charObj.yBegin;
							baseXEnd = charObj.xEnd;
							baseYEnd = charObj.yEnd;
						}

						if (!isPattern) {
							int charX = (baseXBegin + baseXEnd) / 2;
							int charY = (baseYBegin + baseYEnd) / 2;

							if (bKeepPointsAsFound) {
								// Use the order found
								// -------------------
								if (firstCharObj == null) {
									firstCharObj = charObj;
								} else {
									lastCharObj = charObj;
								}

							} else {
								// Find the chars closest to ptBegin and ptEnd
								// -------------------------------------------
								double tmpFirst = Math.sqrt(((charX - ptBegin.x) * (charX - ptBegin.x))
										+ ((charY - ptBegin.y) * (charY - ptBegin.y)));

								if (tmpFirst < dminFirst) {
									dminFirst = tmpFirst;
									dx0 = ptBegin.x - charX;
									dy0 = ptBegin.y - charY;
									// Reflow text is always laid out horizontally, so the writing
									// mode is taken as 0 there.
									wMode0 = (reflow) ? 0 : block.wMode;
									pFirstText = strObj;
									firstCharObj = charObj;
								}

								double tmpLast = Math.sqrt(((charX - ptEnd.x) * (charX - ptEnd.x)) + ((charY - finalPointEndY) * (charY - finalPointEndY)));

								if (tmpLast < dminLast) {
									dminLast = tmpLast;
									dx1 = ptEnd.x - charX;
									dy1 = finalPointEndY - charY;
									pLastText = strObj;
									lastCharObj = charObj;
									wMode1 = (reflow) ? 0 : block.wMode;
								}
							}
						}
						charObj = charObj.nextChar;
						index++;
					}
					wordObj = wordObj.nextWord;
					// The extra increment skips the separator slot after each word, so these
					// indices match getCharObjArray and the page text.
					index++;

				}
			}
		}

		// No chars were found
		// -------------------
		if (firstCharObj == null || lastCharObj == null) {
			return null;
		}

		// Place selection in proper order
		// -------------------------------
		int firstIndex = -1, lastIndex = -1;
		boolean swap = false;

		if (bWordSelect) {
			// Back up to the beginning of the word
			while (firstCharObj.prevChar != null) {
				if (Character.isLetterOrDigit(firstCharObj.prevChar.unicodeValue)) {
					firstCharObj = firstCharObj.prevChar;
				} else {
					break;
				}

			}

			// Forward up to the end of the word
			while (lastCharObj.nextChar != null) {
				if (Character.isLetterOrDigit(lastCharObj.nextChar.unicodeValue)) {
					lastCharObj = lastCharObj.nextChar;
				} else {
					break;
				}
			}

			firstIndex = firstCharObj.index;
			lastIndex = lastCharObj.index;

		} else if (firstCharObj == lastCharObj) {
			// Select the char only if the points lie on both sides of it
			if ((dx0 < 0 && dx1 > 0) || (dx0 > 0 && dx1 < 0)) {
				firstIndex = firstCharObj.index;
				lastIndex = lastCharObj.index;
			} else {
				swap = false;
			}
		} else if (firstCharObj.index < lastCharObj.index) {
			firstIndex = firstCharObj.index;
			lastIndex = lastCharObj.index;

			// Leave out the end chars when the points are beyond their centers
			if (wMode0 == 0 && dx0 > 0 || wMode0 == 1 && dy0 > 0) {
				if (firstIndex < lastIndex)
					firstIndex += 1;
			}
			if (wMode1 == 0 && dx1 < 0 || wMode1 == 1 && dy1 < 0) {
				if (lastIndex > firstIndex)
					lastIndex -= 1;
			}
		} else {
			/* Swap */
			firstIndex = lastCharObj.index;
			lastIndex = firstCharObj.index;
			swap = true;

			if (wMode1 == 0 && dx1 > 0 || wMode1 == 1 && dy1 > 0) {
				if (firstIndex < lastIndex)
					firstIndex += 1;
			}
			if (wMode0 == 0 && dx0 < 0 || wMode0 == 1 && dy0 < 0) {
				if (lastIndex > firstIndex)
					lastIndex -= 1;
			}
		}

		// For a single line keep the selection on the line of the begin point
		if (bSingleLine && pFirstText != null && pLastText != null && pFirstText != pLastText) {
			if (!swap) {
				// The selection is cut at the end of the begin point's line, or at its start when
				// swapped.
				lastIndex = pFirstText.lastWord.lastChar.index;
			} else {
				firstIndex = pFirstText.firstWord.firstChar.index;
			}
		}

		// Unlike findTextPos, the returned end index is inclusive.
		if (firstIndex != -1 && lastIndex != -1 && firstIndex <= lastIndex) {
			return new ObjRange(firstIndex, lastIndex);
		} else {
			return null;
		}
	}

	/*
	 * Collects the links of the page: those defined by the PDF and those
	 * found in the text
	 */
	public final void getPageLinks(int pageNum, PDFObserver observer) {
		if (!bLinksEnabled)
			return;
		if (observer.pdfCancelled())
			return;

		pageLinks = new Vector<PageRect>();

		addPageLinksFromPDF(pageNum, observer);

		if (observer.pdfCancelled())
			return;
		String pageText = getCharValArray();

		// Search for links in the text
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(pageText);
		// Linkify works on the cached page text. Its span offsets index getCharObjArray directly
		// because the two are aligned.
		Linkify.addLinks(spannable, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);

		if (observer.pdfCancelled())
			return;

		URLSpan[] span = spannable.getSpans(0, spannable.length(), URLSpan.class);

		int linkCount = span.length;
		if (linkCount <= 0)
			return;

		Vector<PageRect> matchPageLinks = new Vector<PageRect>();
		for(int i = 0; i < linkCount; i++) {
			int start = spannable.getSpanStart(span[i]);
			int end = spannable.getSpanEnd(span[i]);
			Vector<CharObj> charObjArray = getCharObjArray();
			Vector<XYRect> rects = calcSpanRects(charObjArray, start, end, false);

			if (rects != null) {
				// Keep phone numbers only if they look valid
				if(span[i].getURL().startsWith("tel") && !validPhoneNumber(rects, start, end)) {
					continue;
				}

				PageRect matchPageLink = new PageRect(rects, (span[i]).getURL(), 4, start, end);
				matchPageLinks.add(matchPageLink);
			}
		}

		// Filter text links according to rects of PDF links
		filterLinks(pageLinks, matchPageLinks);

		// And add the rest
		pageLinks.addAll(matchPageLinks);
	}

	/*
	 * Returns the rect of the graphic block overlapping the given rect most
	 */
	public final PageRect getPageRectFromImageRects(Vector<XYRect> imageRects, boolean bReflow) {
		BlockObj blockObj = null;
		XYRect destRect = imageRects.firstElement();
		int area = 0, maxArea = 0;

		// For each block
		Enumeration<BlockObj> blockEnum;
		blockEnum = blocks.elements();
		while (blockEnum.hasMoreElements()) {
			BlockObj block = blockEnum.nextElement();
			if (block.type != 2)
				continue;

			XYRect rect = new XYRect(block.xBegin, block.yBegin, block.xEnd - block.xBegin, block.yEnd - block.yBegin);
			rect.intersect(destRect);
			area = rect.width * rect.height;
			if (area > maxArea) {
				maxArea = area;
				blockObj = block;
			}
		}

		Vector<XYRect> rects;
		PageRect pageRect;
		if (blockObj != null) {
			rects = new Vector<XYRect>();
			if (bReflow) {
				rects.add(new XYRect(blockObj.reflowXBegin, blockObj.reflowYBegin, 
						blockObj.reflowXEnd - blockObj.reflowXBegin, blockObj.reflowYEnd - blockObj.reflowYBegin));
			} else {
				rects.add(new XYRect(blockObj.xBegin, blockObj.yBegin, 
						blockObj.xEnd - blockObj.xBegin, blockObj.yEnd - blockObj.yBegin));
			}
			pageRect = new PageRect(rects, 1);
		} else {
			pageRect = new PageRect();
		}
		return pageRect;
	}

	/*
	 * Returns the line rectangles covering the chars of the range, with the
	 * baseline and writing mode of each rectangle and, if asked for, the
	 * text of the range
	 */
	public final PageRect getPageRectFromObjRange(ObjRange range, boolean bGetText, boolean bReflow) {

		int xBegin, yBegin, xEnd, yEnd;
		int x0 = Integer.MIN_VALUE;	// begin of the previous char
		int y0 = Integer.MIN_VALUE;

		int baseline = 0, index = 0;
		StringBuffer builder = new StringBuffer(100);

		boolean bIsPattern, bNewLine;
		Vector<XYRect> rects = new Vector<XYRect>();
		Vector<Integer> yBegins = new Vector<Integer>();
		Vector<Integer> wModes = new Vector<Integer>();

		// For each text block
		// -------------------
		Enumeration<BlockObj> blockEnum = blocks.elements();
		// The end of the range is inclusive here.
		while(blockEnum.hasMoreElements() && index <= range.end) {
			BlockObj block = blockEnum.nextElement();
			XYRect lastRect = null;
			boolean bEndOfWord = false;

			// Check to add a new line char to the text
			if(index >= range.start && bGetText && builder.length() > 0) {
				builder.append('\n');
			}

			Enumeration<Object> objEnum = block.objs.elements();
			while(objEnum.hasMoreElements() && index <= range.end) {
				Object obj = objEnum.nextElement();

				if(obj instanceof TextLineObj) {
					TextLineObj textLineObj = (TextLineObj) obj;
					WordObj wordObj = textLineObj.firstWord;
					if(!bReflow) {
						lastRect = null;
						baseline = textLineObj.baseline;
					}

					// For each word of this line
					while (wordObj != null && index <= range.end) {
						CharObj charObj = wordObj.firstChar;
						// bEndOfWord used to add spaces to the text
						while (charObj != null && index <= range.end) {
							if(index < range.start) {
								charObj = charObj.nextChar;
								index++;
								continue;
							}

							// Get the BBox rect
							bIsPattern = false;
							if(bReflow) {
								// Flag 0x40 marks a line end hyphen that reflow drops. It is not
								// drawn, so it is neither hit nor selected.
								bIsPattern = ((charObj.flags & 0x40) != 0);
								// Reflow rects get an eighth of the char height added above and
								// below. A char 16 high gains 2 at each side.
								int margin = (charObj.reflowYEnd - charObj.reflowYBegin) / 8;
								xBegin = charObj.reflowXBegin;
								yBegin = charObj.reflowYBegin - margin;
								xEnd = charObj.reflowXEnd;
								yEnd = charObj.reflowYEnd + margin;
							} else {
								xBegin = charObj.xBegin;
								yBegin = charObj.yBegin;
								xEnd = charObj.xEnd;
								yEnd = charObj.yEnd;
							}

							if(!bIsPattern) {

								// If it is a new line (by the baseline or position), then a new rect must be created
								bNewLine = false;
								// A baseline more than 37 above the current one starts a new rect.
								if(!bReflow && baseline - charObj.baseline > 37) {
									bNewLine = true;
									baseline = charObj.baseline;
								}

								// Create a new rect
								if(lastRect == null || bNewLine || (bReflow && 
										(xBegin < x0 || yBegin < y0))) 
								{
									lastRect = new XYRect(xBegin, yBegin, xEnd - xBegin, yEnd - yBegin);
									rects.add(lastRect);
									if(bReflow) {
										// The baseline is placed 3/4 down the reflow rect.
										baseline = yBegin + (yEnd - yBegin) * 3/4;
									}
									yBegins.add(Integer.valueOf(baseline));
									wModes.add(Integer.valueOf(block.wMode));

								} else {

									// Otherwise add it to the last rect
									int tmpTop = Math.min(lastRect.y, yBegin);
									int tmpBottom = Math.max(lastRect.y + lastRect.height, yEnd);
									lastRect.y = tmpTop;
									lastRect.height = tmpBottom - tmpTop;
									lastRect.width = xEnd - lastRect.x;

								}

								if(bGetText) {
									if(bEndOfWord) {
										builder.append(' ');
									}
									builder.append(charObj.unicodeValue);

									bEndOfWord = (charObj == wordObj.lastChar); 
								}

								x0 = xBegin;
								y0 = yBegin;
							}
							charObj = charObj.nextChar;
							index++;

						}
						wordObj = wordObj.nextWord;
						// Counts the separator slot after the word, keeping index in step with the
						// indices of getCharObjArray.
						index++;

					}
				}
			}
		}

		PageRect pageRect;
		if(rects.size() > 0) {
			pageRect = new PageRect(rects, yBegins, wModes, builder.toString(), 1);
		} else {
			pageRect = new PageRect();
		}

		return pageRect;
	}

	/*
	 * Returns the line rectangles covering the chars whose centers lie in
	 * the given rects, stopping at the first char outside after a match,
	 * with the baseline and writing mode of each rectangle and, if asked
	 * for, the text
	 */
	public final PageRect getPageRectFromTextRects(Vector<XYRect> textRects, boolean bGetText, boolean bReflow) {

		int i, x0, y0, x1, y1, baseline = 0;
		int lastX = Integer.MIN_VALUE, lastY = Integer.MIN_VALUE;	// begin of the previous char
		int boxCount = textRects.size();
		boolean bFound, bIsPattern, bNewLine, bEndOfWord, bStop = false;
		XYRect rect = null;

		StringBuffer builder = new StringBuffer(100);
		Vector<XYRect> lineRects = new Vector<XYRect>();
		Vector<Integer> yBegins = new Vector<Integer>();
		Vector<Integer> wModes = new Vector<Integer>();

		// For each text block
		bEndOfWord = false;
		Enumeration<BlockObj> blockEnum = blocks.elements();
		while(blockEnum.hasMoreElements() && !bStop) {
			BlockObj block = blockEnum.nextElement();
			rect = null;

			// Check to add a new line char to the text
			if(bGetText && builder.length() > 0) {
				builder.append('\n');
			}

			Enumeration<Object> objEnum = block.objs.elements();
			while(objEnum.hasMoreElements() && !bStop) {
				Object obj = objEnum.nextElement();

				if(obj instanceof TextLineObj) {
					TextLineObj tlObj = (TextLineObj) obj;
					WordObj wordObj = tlObj.firstWord;
					if(!bReflow) {
						rect = null;
						baseline = tlObj.baseline;
					}

					// For each word of this line
					while(wordObj != null && !bStop) {
						CharObj charObj = wordObj.firstChar;

						while(charObj != null && !bStop) {
							int charXEnd = (charObj.xBegin + charObj.xEnd) / 2;
							int charYEnd = (charObj.yBegin + charObj.yEnd) / 2;

							// For Each box
							bFound = false;
							for(i = 0; i < boxCount; ++i) {
								if(textRects.elementAt(i).contains(charXEnd, charYEnd)) {
									bFound = true;
									break;
								}
							}

							// Get the BBox rect
							if(bFound) {
								bIsPattern = false;
								if(bReflow) {
									bIsPattern = ((charObj.flags & 0x40) != 0);
									int margin = (charObj.reflowYEnd - charObj.reflowYBegin) / 8;
									x0 = charObj.reflowXBegin;
									y0 = charObj.reflowYBegin - margin;
									x1 = charObj.reflowXEnd;
									y1 = charObj.reflowYEnd + margin;
								} else {
									x0 = charObj.xBegin;
									y0 = charObj.yBegin;
									x1 = charObj.xEnd;
									y1 = charObj.yEnd;
								}

								if(bIsPattern == false) {

									// If it is a new line (by the baseline or position), then a new rect must be created
									bNewLine = false;
									if(!bReflow && baseline - charObj.baseline > 37) {
										bNewLine = true;
										baseline = charObj.baseline;
									}

									// Create a new rect
									if(rect == null || bNewLine || (bReflow && 
											(x0 < lastX || y0 < lastY))) 
									{
										rect = new XYRect(x0, y0, x1 - x0, y1 - y0);
										lineRects.add(rect);

										if(bReflow) {
											baseline = y0 + (y1 - y0) * 3/4;
										}
										yBegins.add(Integer.valueOf(baseline));
										wModes.add(Integer.valueOf(block.wMode));

									} else {
										int tmpTop = Math.min(rect.y, y0);
										int tmpBottom = Math.max(rect.y + rect.height, y1);

										rect.y = tmpTop;
										rect.height = tmpBottom - tmpTop;
										rect.width = x1 - rect.x;

									}

									if(bGetText) {
										if(bEndOfWord) {
											builder.append(' ');
										}
										builder.append(charObj.unicodeValue);

										bEndOfWord = (charObj == wordObj.lastChar);
									}

									lastX = x0;
									lastY = y0;
								}
							} else if(lineRects.size() > 0) {
								// The scan stops at the first char outside the rects once a match
								// has been found, so only one run of chars is returned.
								bStop = true;
							}
							charObj = charObj.nextChar;
						}
						wordObj = wordObj.nextWord;
					}
				}
			}
		}

		PageRect pageRect;
		int lineRectsSize = lineRects.size();
		if(lineRectsSize > 0) {
			pageRect = new PageRect(lineRects, yBegins, wModes, builder.toString(), 1);
		} else {
			pageRect = new PageRect();
		}
		return pageRect;
	}

	/* 
	 * Returns the reflow blocks of the annotations of the page
	 */
	public final Vector<ReflowBlockObj> getReflowAnnotationBlocks() {
		return reflowAnnotBlocks;
	}

	/*
	 * Returns the Vector of ReflowBlockObjs for the current page
	 */
	public final Vector<ReflowBlockObj> getReflowBlocks() {
		return reflowBlocks;
	}

	/*
	 * Maps a page position to reflow coordinates through the nearest char
	 * below it
	 */
	public final XYPoint getReflowPoint(int x, int y) {
		Vector<CharObj> charObjArray = getCharObjArray();
		CharObj firstCharObj = null;

		Vector<Integer> blockVector = new Vector<Integer>();

		int nblocks = blocks.size();
		int i, j, k, nstr, count;

		// The text blocks ending below y
		for (i = 0; i < nblocks; ++i) {
			BlockObj pBlock = blocks.elementAt(i);
			if ((pBlock.type == 1 || pBlock.type == 3) && y < pBlock.yEnd) {
				blockVector.add(Integer.valueOf(i));
			}
		}

		// In each block take the first line below y and the char at x on it
		int minDistSum = Integer.MAX_VALUE;
		for (j = 0, nstr = blockVector.size(); j < nstr; ++j) {
			int blockIndex = blockVector.elementAt(j).intValue();
			Vector<Object> objVector = blocks.elementAt(blockIndex).objs;

			for (k = 0, count = objVector.size(); k < count; ++k) {
				Object obj = objVector.elementAt(k);
				if (!(obj instanceof TextLineObj))
					continue;

				TextLineObj pFirstObj = (TextLineObj) obj;
				// Only lines whose middle lies below y count, and only the first such line in each
				// block.
				if (y >= (pFirstObj.yBegin + pFirstObj.yEnd) / 2)
					continue;

				// Look for the word at x
				WordObj pWObj = pFirstObj.firstWord;
				while (pWObj != null && x > pWObj.xEnd) {
					pWObj = pWObj.nextWord;
				}
				if (pWObj == null)
					continue;

				// Look for closest char to the cur x
				CharObj pOCObj = pWObj.firstChar;
				while (pOCObj != null && x > (pOCObj.xBegin + pOCObj.xEnd) / 2) {
					pOCObj = pOCObj.nextChar;
				}
				if (pOCObj == null)
					pOCObj = (pWObj.nextWord != null) ? pWObj.nextWord.firstChar : pWObj.lastChar;

				// Compares the distance right of x plus the distance below y. The values may be
				// negative.
				int dist = pOCObj.xEnd - x + (pOCObj.yEnd - y);
				if (dist < minDistSum) {
					minDistSum = dist;
					firstCharObj = pOCObj;
				}
				break;
			}
		}

		ObjRange selectionRange = null;

		if (firstCharObj != null) {
			selectionRange = new ObjRange(firstCharObj.index, firstCharObj.index + 1);
		}

		XYPoint ptResult;

		if (selectionRange == null) {
			// Without text below the point, the reflow point is 0,0.
			ptResult = new XYPoint(0, 0);
		} else {
			Vector<XYRect> rectsVector = calcSpanRects(charObjArray, selectionRange.start, selectionRange.end, true);
			XYRect mRect = rectsVector.elementAt(0);
			ptResult = new XYPoint(mRect.x, mRect.y);
		}
		return ptResult;
	}

	/*
	 * Returns the top left corner of the first line rect of the range
	 */

	public final XYPoint getScrollOffset(ObjRange range, boolean bReflow) {

		Vector<CharObj> charObjArray = getCharObjArray();
		Vector<XYRect> rectsVector = calcSpanRects(charObjArray, range.start, range.end, bReflow);
		// Assumes the range covers at least one char, since the first rect is read.
		XYRect mRect = rectsVector.elementAt(0);
		return new XYPoint(mRect.x, mRect.y);
	}

	/*
	 * Tells whether a char lies at the point
	 */

	public final boolean isTextAtPoint(Point pt, boolean bReflow) {
		int i, j, count;
		Object obj;
		int blocksCount = blocks.size();
		int x0, y0, x1, y1;
		boolean bIsPattern;
		for(i = 0; i < blocksCount; ++i) {
			Vector<Object> objsVector = blocks.elementAt(i).objs;

			for(j = 0, count = objsVector.size(); j < count; ++j) {

				obj = objsVector.elementAt(j);
				if(obj instanceof TextLineObj) {
					TextLineObj pStr = (TextLineObj) obj;
					WordObj pWObj = pStr.firstWord;
					while (pWObj != null) {
						CharObj pOCObj = pWObj.firstChar;
						while(pOCObj != null) {
							if(bReflow) {
								bIsPattern = ((pOCObj.flags & 0x40) != 0);
								x0 = pOCObj.reflowXBegin;
								y0 = pOCObj.reflowYBegin;
								x1 = pOCObj.reflowXEnd;
								y1 = pOCObj.reflowYEnd;
							} else {
								x0 = pOCObj.xBegin;
								y0 = pOCObj.yBegin;
								x1 = pOCObj.xEnd;
								y1 = pOCObj.yEnd;
								bIsPattern = false;
							}

							if(bIsPattern == false && pt.x >= x0 && pt.y >= y0 && pt.x <= x1 && pt.y <= y1) {
								return true;
							}
							pOCObj = pOCObj.nextChar;
						}
						pWObj = pWObj.nextWord;
					}
				}
			}
		}
		return false;
	}

	/*
	 * Called when a page is processed: links the text lines into
	 * paragraphs and makes the blocks of text, tables and graphics
	 */
	public final void makeBlocks(PDFObserver observer) {

		TextLineObj pStrObj, pTestStrObj, pClosestStrObj;
		int i, closestMatch, tmpDist;
		boolean bMatch;

		/* Combine text lines that continue each other on the same row */
		pStrObj = firstTextLine;
		i = 0;
		while (pStrObj != null) {

			if (pStrObj.wMode != 0) {
				pStrObj = pStrObj.nextTextLine;
				continue;
			}

			// A line joins the nearest line on the same row that starts no more than one font size
			// after its end. The other line may overlap it by up to 20.
			int xMinThresh = pStrObj.fontSize;
			int xMaxThresh = 20;

			/* Find the nearest text line starting right after this one on the same row */
			pClosestStrObj = null;
			closestMatch = xMinThresh + 1;
			pTestStrObj = firstTextLine;
			while (pTestStrObj != null) {
				if (pTestStrObj == pStrObj) {
					pTestStrObj = pTestStrObj.nextTextLine;
					continue;
				}

				/* Firstline is left of test line */
				bMatch = true;
				if ((pTestStrObj.yBegin > pStrObj.yEnd) || (pTestStrObj.yEnd < pStrObj.yBegin))
					bMatch = false;
				else if (pTestStrObj.xBegin < (pStrObj.xEnd - xMaxThresh))
					bMatch = false;
				else if ((pTestStrObj.xBegin - pStrObj.xEnd) > xMinThresh)
					bMatch = false;

				if (bMatch == true) {
					if ((pClosestStrObj == null) || ((pTestStrObj.xBegin - pStrObj.xEnd)) < closestMatch) {
						closestMatch = (pTestStrObj.xBegin - pStrObj.xEnd);
						pClosestStrObj = pTestStrObj;
					}
				}
				pTestStrObj = pTestStrObj.nextTextLine;
			}

			/* If it is a good match merge them together */
			bMatch = true;
			if (pClosestStrObj == null)
				bMatch = false;
			else if (closestMatch < 30)
				bMatch = true;
			else if (pStrObj.nextTextLine == null)
				bMatch = true;
			else if (pStrObj.nextTextLine == pClosestStrObj)
				bMatch = true;

			/*
			 * else prefer the next text line when it is nearer in layer
			 */
			else {
				tmpDist = Math.abs(pStrObj.nextTextLine.layer - pStrObj.layer);
				if (tmpDist < Math.abs(pClosestStrObj.layer - pStrObj.layer)) {
					bMatch = false;
				}
			}

			if (bMatch == true && pClosestStrObj.wMode == 0) {
				pStrObj.xBegin = Math.min(pStrObj.xBegin, pClosestStrObj.xBegin);
				pStrObj.yBegin = Math.min(pStrObj.yBegin, pClosestStrObj.yBegin);
				pStrObj.xEnd = Math.max(pStrObj.xEnd, pClosestStrObj.xEnd);
				pStrObj.yEnd = Math.max(pStrObj.yEnd, pClosestStrObj.yEnd);

				// The words of the merged line are spliced onto this line. The merged line is
				// unlinked and zeroed but kept, so this line is checked again for more to merge.
				pStrObj.lastWord.nextWord = pClosestStrObj.firstWord;
				pClosestStrObj.firstWord.prevWord = pStrObj.lastWord;
				pStrObj.lastWord = pClosestStrObj.lastWord;

				// And detach the merged text line from the list
				if (pClosestStrObj.prevTextLine != null) {
					pClosestStrObj.prevTextLine.nextTextLine = pClosestStrObj.nextTextLine;
					if (pClosestStrObj.nextTextLine != null) {
						pClosestStrObj.nextTextLine.prevTextLine = pClosestStrObj.prevTextLine;
					}
				}
				// We are at the first element being removed
				else {
					firstTextLine = pClosestStrObj.nextTextLine;
					// Assumes that the first line being merged away has a line after it.
					pClosestStrObj.nextTextLine.prevTextLine = null;
				}

				pClosestStrObj.xBegin = 0;
				pClosestStrObj.yBegin = 0;
				pClosestStrObj.xEnd = 0;
				pClosestStrObj.yEnd = 0;
			} else {
				pStrObj = pStrObj.nextTextLine;
			}

			// If user want to stop
			// --------------------
			if (++i == 20) {
				i = 0;
				if (observer != null && observer.pdfCancelled()) {
					break;
				}
			}
		}

		/* Combine words that overlap or are really close together */
		WordObj pWObj;
		for (pStrObj = firstTextLine; pStrObj != null; pStrObj = pStrObj.nextTextLine) {
			pWObj = pStrObj.firstWord;

			while (pWObj.nextWord != null) {

				WordObj pNextWordObj = pWObj.nextWord;
				// Neighbor words within a seventh of the font size, with baselines and font sizes
				// that also differ by no more than that, become one word. At size 14 the threshold
				// is 2.
				int threshold = pWObj.fontSize / 7;
				if (pNextWordObj.xBegin - pWObj.xEnd <= threshold) {
					int baseDistance = Math.abs(pWObj.baseline - pNextWordObj.baseline);
					int characterHeight = Math.abs(pWObj.fontSize - pNextWordObj.fontSize);
					if (baseDistance <= threshold && characterHeight <= threshold)
					{
						pWObj.xEnd = pNextWordObj.xEnd;
						pWObj.yBegin = Math.min(pWObj.yBegin, pNextWordObj.yBegin);
						pWObj.yEnd = Math.max(pWObj.yEnd, pNextWordObj.yEnd);
						pWObj.lastChar.nextChar = pNextWordObj.firstChar;
						pNextWordObj.firstChar.prevChar = pWObj.lastChar;
						pWObj.lastChar = pNextWordObj.lastChar;
						pWObj.nextWord = pNextWordObj.nextWord;

						if (pWObj.nextWord != null) {
							pWObj.nextWord.prevWord = pWObj;
						} else {
							pStrObj.lastWord = pWObj;
						}
					} else {
						pWObj = pNextWordObj;
					}
				} else {
					pWObj = pNextWordObj;
				}
			}
		}

		// if got forced to stop
		if (observer != null && observer.pdfCancelled()) {
			return;
		}

		/* Link each text line to the nearest line above and below it */
		TextLineObj pStrObj2 = null;
		int aboveStrWidth, belowStrWidth;
		pStrObj = firstTextLine;
		while (pStrObj != null) {

			// Lines above or below are taken only within 100 and in the same writing mode.
			int minAboveDist = 101;
			int minBelowDist = 101;

			TextLineObj closeStrAboveObj = null;
			TextLineObj closeStrBelowObj = null;
			pStrObj2 = firstTextLine;
			if (pStrObj.wMode == 0) {
				while (pStrObj2 != null) {

					/* Lines overlapping horizontally */
					if (pStrObj != pStrObj2) {
						if (pStrObj2.xBegin < pStrObj.xEnd && pStrObj2.xEnd > pStrObj.xBegin) {
							// straight above and below text
							if (pStrObj2.yBegin < pStrObj.yBegin) {
								aboveStrWidth = pStrObj.yBegin - pStrObj2.yBegin;
								if ((aboveStrWidth < minAboveDist) && (pStrObj2.wMode == 0)) {
									closeStrAboveObj = pStrObj2;
									minAboveDist = aboveStrWidth;
								}
							} else {
								belowStrWidth = pStrObj2.yBegin - pStrObj.yBegin;
								if ((belowStrWidth < minBelowDist) && (pStrObj2.wMode == 0)) {
									closeStrBelowObj = pStrObj2;
									minBelowDist = belowStrWidth;
								}
							}
						}
					}
					pStrObj2 = pStrObj2.nextTextLine;
				}
			} else {
				while (pStrObj2 != null) {
					if ((pStrObj != pStrObj2) && (pStrObj2.yBegin < pStrObj.yEnd) && (pStrObj2.yEnd > pStrObj.yBegin)) {
						// vertical lines are read from right to left
						if (pStrObj2.xBegin > pStrObj.xBegin) {
							aboveStrWidth = pStrObj2.xBegin - pStrObj.xBegin;
							if ((aboveStrWidth < minAboveDist) && (pStrObj2.wMode == 1)) {
								closeStrAboveObj = pStrObj2;
								minAboveDist = aboveStrWidth;
							}
						} else {
							belowStrWidth = pStrObj.xBegin - pStrObj2.xBegin;
							if ((belowStrWidth < minBelowDist) && (pStrObj2.wMode == 1)) {
								closeStrBelowObj = pStrObj2;
								minBelowDist = belowStrWidth;
							}
						}
					}
					pStrObj2 = pStrObj2.nextTextLine;
				}
			}

			pStrObj.aboveTextLine = closeStrAboveObj;
			pStrObj.belowTextLine = closeStrBelowObj;
			pStrObj = pStrObj.nextTextLine;
		}

		/* Keep only the links that are made in both directions */
		pStrObj = firstTextLine;
		while (pStrObj != null) {
			// Only links that both lines agree on are kept.
			if (pStrObj.aboveTextLine != null) {
				if (pStrObj.aboveTextLine.belowTextLine != (pStrObj)) {
					pStrObj.aboveTextLine = null;
				}
			}
			if (pStrObj.belowTextLine != null) {
				if (pStrObj.belowTextLine.aboveTextLine != (pStrObj)) {
					pStrObj.belowTextLine = null;
				}
			}
			pStrObj = pStrObj.nextTextLine;
		}

		/* Drop the link on the side where the line spacing is clearly larger */
		pStrObj = firstTextLine;
		while (pStrObj != null) {
			if ((pStrObj.aboveTextLine != null) && (pStrObj.belowTextLine != null)) {
				if (pStrObj.wMode == 0) {
					aboveStrWidth = pStrObj.yBegin - pStrObj.aboveTextLine.yBegin;
					belowStrWidth = pStrObj.belowTextLine.yBegin - pStrObj.yBegin;
				} else {
					aboveStrWidth = pStrObj.aboveTextLine.xBegin - pStrObj.xBegin;
					belowStrWidth = pStrObj.xBegin - pStrObj.belowTextLine.xBegin;
				}
				// A spacing more than 5/4 of the other side breaks the paragraph there. For
				// example, with 20 below, more than 25 above unlinks the line above.
				if (aboveStrWidth > (belowStrWidth / 4 + belowStrWidth)) {
					pStrObj.aboveTextLine.belowTextLine = null;
					pStrObj.aboveTextLine = null;
				}
				if (belowStrWidth > (aboveStrWidth + aboveStrWidth / 4)) {
					pStrObj.belowTextLine.aboveTextLine = null;
					pStrObj.belowTextLine = null;
				}
			}
			pStrObj = pStrObj.nextTextLine;
		}

		/* A line starting with a list item, i.e. "*", "-", "a)", "b." or "[a]",
		 * starts a new paragraph */
		pStrObj = firstTextLine;
		while (pStrObj != null) {

			if (pStrObj.aboveTextLine == null) {
				pStrObj = pStrObj.nextTextLine;
				continue;
			}

			int r = 0;
			int strLen;
			char unicodeValue;
			char firstUnicode;
			CharObj charObj;
			int firstListBracket = -1, firstListParen = -1;

			// Length of the first word
			pWObj = pStrObj.firstWord;
			firstUnicode = pWObj.firstChar.unicodeValue;
			// strLen is the number of chars in the first word.
			for (charObj = pWObj.firstChar; charObj.nextChar != null; charObj = charObj.nextChar) {
				++r;
			}
			strLen = r + 1;
			for (r = 0, charObj = pWObj.firstChar; charObj != null; charObj = charObj.nextChar, ++r) {
				unicodeValue = charObj.unicodeValue;
				if (unicodeValue == ']' && firstListBracket == -1)
					firstListBracket = r;
				else if (unicodeValue == ')' && firstListParen == -1)
					firstListParen = r;
			}

			boolean found = false;
			// Bullet chars and dashes, including 150 and 151, mark a list item.
			if ((firstUnicode == 0x2022) || (firstUnicode == '-') || (firstUnicode == '>') || (firstUnicode == '*')
					|| (firstUnicode == 150) || (firstUnicode == 151)) {
				found = true;
			} else if (strLen == 1 && 'o' == firstUnicode) {
				found = true;
			} else {

				boolean bulletFound = false;
				boolean bulletBracket = false;
				boolean bulletParen = false;

				/* Find the item between the brackets */
				int startList;
				int endList;

				if ((strLen > 2) && (firstUnicode == '[') && (firstListBracket >= 2)) {
					bulletBracket = true;
					startList = 1;
					endList = firstListBracket - 1;
				} else if ((strLen > 2) && (firstUnicode == '(') && (firstListParen >= 2)) {
					bulletParen = true;
					startList = 1;
					endList = firstListParen - 1;
				} else {
					startList = 0;
					endList = strLen - 1;
				}

				/* A closing parenthesis ends the item */
				if ((strLen >= 2) && (firstListParen != -1) && (bulletParen != true)) {
					endList = firstListParen - 1;
					bulletFound = true;
				}

				/* See which kinds of chars the item has and if a period ends it */
				boolean bNumber = false, bLower = false, bUpper = false;
				boolean bRomanLower = false, bRomanUpper = false, endPeriod = false;
				for (r = 0, charObj = pWObj.firstChar; charObj != null; charObj = charObj.nextChar, ++r) {
					if (r < startList || r > endList)
						continue;

					unicodeValue = charObj.unicodeValue;
					if ((unicodeValue >= '0') && (unicodeValue <= '9')) {
						bNumber = true;
					} else if ((unicodeValue >= 'a') && (unicodeValue <= 'z')) {
						bLower = true;
						if ((unicodeValue == 'i') || (unicodeValue == 'v') || (unicodeValue == 'x'))
							bRomanLower = true;
					} else if ((unicodeValue >= 'A') && (unicodeValue <= 'Z')) {
						bUpper = true;
						if ((unicodeValue == 'I') || (unicodeValue == 'V') || (unicodeValue == 'X'))
							bRomanUpper = true;
					} else if ((unicodeValue == '.') && (r == endList)) {
						endPeriod = true;
					}
				}

				/* Keep a kind only if all chars but periods are of it */
				for (r = 0, charObj = pWObj.firstChar; charObj != null; charObj = charObj.nextChar, ++r) {
					if (r < startList || r > endList)
						continue;

					unicodeValue = charObj.unicodeValue;
					if (unicodeValue != '.') {
						if ((unicodeValue < '0') || (unicodeValue > '9'))
							bNumber = false;
						if ((unicodeValue < 'a') || (unicodeValue > 'z'))
							bLower = false;
						if ((unicodeValue < 'A') || (unicodeValue > 'Z'))
							bUpper = false;
						if ((unicodeValue != 'i') && (unicodeValue != 'v') && (unicodeValue != 'x'))
							bRomanLower = false;
						if ((unicodeValue != 'I') && (unicodeValue != 'V') && (unicodeValue != 'X'))
							bRomanUpper = false;
					}
				}

				/* Without brackets the item must end with a period */
				if ((bulletBracket == false) && (bulletParen == false) && (bulletFound == false)) {
					// Without brackets, an item needs a final period. Up to 3 digits are allowed,
					// as in "12.", one letter, as in "b.", or Roman numerals, as in "iv.".
					if (bNumber && endPeriod && endList <= startList + 2) {
						found = true;
					} else if ((bLower || bUpper) && endPeriod && endList == startList + 1) {
						found = true;
					} else if ((bRomanLower || bRomanUpper) && endPeriod) {
						found = true;
					}
				} else {
					// In brackets, numbers and Roman numerals count. Letters count as a single
					// letter, or a letter followed by a period.
					if (bNumber || bRomanLower || bRomanUpper) {
						found = true;
					} else if ((bLower || bUpper) && (endList == startList || (endList == startList + 1 && endPeriod))) {
						found = true;
					}
				}
			}
			if (found == true) {
				pStrObj.aboveTextLine.belowTextLine = null;
				pStrObj.aboveTextLine = null;
			}
			pStrObj = pStrObj.nextTextLine;
		}

		/* A line with a word of five or more periods, as in a table of
		 * contents, stands alone */
		pStrObj = firstTextLine;
		while (pStrObj != null) {

			if ((pStrObj.aboveTextLine != null || pStrObj.belowTextLine != null)) {
				boolean bContinuousPeriod = false;
				pWObj = pStrObj.firstWord;
				while (pWObj != null) {
					CharObj pObj = pWObj.firstChar;
					int pCount = 0;
					while (pObj != null) {
						if (pObj.unicodeValue == '.')
							pCount++;
						pObj = pObj.nextChar;
					}
					// Five periods in one word mark dot leaders.
					if (pCount >= 5) {
						bContinuousPeriod = true;
						break;
					}
					pWObj = pWObj.nextWord;
				}
				if (bContinuousPeriod) {
					if (pStrObj.aboveTextLine != null) {
						pStrObj.aboveTextLine.belowTextLine = null;
						pStrObj.aboveTextLine = null;
					}
					if (pStrObj.belowTextLine != null) {
						pStrObj.belowTextLine.aboveTextLine = null;
						pStrObj.belowTextLine = null;
					}
				}
			}
			pStrObj = pStrObj.nextTextLine;
		}

		/* Split a paragraph where a line doesn't line up with the lines
		 * around it, and check the rest again */
		for (pStrObj = firstTextLine; pStrObj != null; pStrObj = pStrObj.nextTextLine) {
			boolean bJustifiedaboveLines = true;

			// Runs again from the same line after a split, because the split makes new chain tops.
			while (bJustifiedaboveLines) {
				if (pStrObj.aboveTextLine == null && pStrObj.belowTextLine != null) {
					int count = 0;
					TextLineObj below = pStrObj;
					Vector<LineMergeInfo> aboveLines = new Vector<LineMergeInfo>(30, 20);

					if (pStrObj.wMode == 0) {
						int xLimits = pageWidth;
						int xM = 0;
						while (below != null) {
							LineMergeInfo info = new LineMergeInfo();
							info.textLine = below;
							xLimits = below.xBegin < xLimits ? below.xBegin : xLimits;
							xM = (below.xEnd > xM) ? below.xEnd : xM;

							info.LeftWordWidth = below.firstWord.xEnd - below.firstWord.xBegin;

							if (below.aboveTextLine != null) {
								info.SpaceAtLeftFromAboveLine = (below.xBegin - below.aboveTextLine.xBegin);
								info.SpaceAtRightFromAboveLine = (below.aboveTextLine.xEnd - below.xEnd);
							}
							if (below.belowTextLine != null) {
								info.SpaceAtLeftFromBelowLine = (below.xBegin - below.belowTextLine.xBegin);
								info.SpaceAtRightFromBelowLine = (below.belowTextLine.xEnd - below.xEnd);
							}

							aboveLines.addElement(info);
							below = below.belowTextLine;
							count++;
						}

						for (i = 0; i < count; ++i) {
							LineMergeInfo info = aboveLines.elementAt(i);
							info.SpaceAtLeftFromMaxLine = info.textLine.xBegin - xLimits;
							info.SpaceAtRightFromMaxLine = xM - info.textLine.xEnd;
						}
					} else {
						// for vertical lines use the y positions
						int yLimits = pageHeight;
						int yM = 0;
						while (below != null) {
							LineMergeInfo info = new LineMergeInfo();
							info.textLine = below;
							yLimits = below.yBegin < yLimits ? below.yBegin : yLimits;
							yM = (below.yEnd > yM) ? below.yEnd : yM;

							info.LeftWordWidth = below.firstWord.firstChar.yEnd - below.firstWord.firstChar.yBegin;

							if (below.aboveTextLine != null) {
								info.SpaceAtLeftFromAboveLine = (below.yBegin - below.aboveTextLine.yBegin);
								info.SpaceAtRightFromAboveLine = (below.aboveTextLine.yEnd - below.yEnd);
							}
							if (below.belowTextLine != null) {
								info.SpaceAtLeftFromBelowLine = (below.yBegin - below.belowTextLine.yBegin);
								info.SpaceAtRightFromBelowLine = (below.belowTextLine.yEnd - below.yEnd);
							}

							aboveLines.addElement(info);
							below = below.belowTextLine;
							count++;
						}

						for (i = 0; i < count; ++i) {
							LineMergeInfo info = aboveLines.elementAt(i);
							info.SpaceAtLeftFromMaxLine = info.textLine.yBegin - yLimits;
							info.SpaceAtRightFromMaxLine = yM - info.textLine.yEnd;
						}
					}

					bJustifiedaboveLines = false;
					for (i = 1; i < count; ++i) {

						boolean bStopMerge = false;
						LineMergeInfo aboveLine = aboveLines.elementAt(i - 1);
						LineMergeInfo belowLine = aboveLines.elementAt(i);
						int rightSpace = Math.min(aboveLine.SpaceAtRightFromAboveLine, aboveLine.SpaceAtRightFromBelowLine);

						// The first word of the line below would have fit on the line above
						if ((i == 1) && (aboveLine.SpaceAtRightFromBelowLine > belowLine.LeftWordWidth + 20)) {
							bStopMerge = true;
						} else if (i > 1 && rightSpace > (belowLine.LeftWordWidth + 20)) {
							bStopMerge = true;
						}
						// The line is indented from both its neighbours
						else if (belowLine.SpaceAtLeftFromAboveLine > 30 && belowLine.SpaceAtLeftFromBelowLine > 30) {
							bStopMerge = true;
						}

						if (bStopMerge) {
							bJustifiedaboveLines = true;
							belowLine.textLine.aboveTextLine = null;
							aboveLine.textLine.belowTextLine = null;
						}
					}
				} else {
					bJustifiedaboveLines = false;
				}
			}
		}

		// if the operation was cancelled by the user
		// -------------------------------------------
		if (observer != null && observer.pdfCancelled()) {
			return;
		}

		/* Find the vector tables */
		findTables();
		if (observer != null && observer.pdfCancelled()) {
			return;
		}

		/* Create blocks from lines that aren't contained in a table */
		makeTextBlockObjs();
		if (observer != null && observer.pdfCancelled()) {
			return;
		}

		/* Find out the background colour of each block */
		findBlockBackgrounds();
		if (observer != null && observer.pdfCancelled()) {
			return;
		}

		/* Find the underlines */
		findUnderlines();
		if (observer != null && observer.pdfCancelled()) {
			return;
		}

		/* Find the graphic blocks */
		findGraphics();
		if (observer != null && observer.pdfCancelled()) {
			return;
		}

		/* Sort the blocks into reading order */
		sortBlocks(observer);
		if (observer != null && observer.pdfCancelled()) {
			return;
		}

		// Cache the ordered text in a string
		charValArray = getCharValArray();
	}

	/* Creates a String of the chars in our blocks, with a space after
	 * each word and a new line after the last word of a block
	 */

	public final String makeCharValArray() {
		
		StringBuffer strBuffer = new StringBuffer(100);
		Enumeration<BlockObj> blockEnum = blocks.elements();
		while (blockEnum.hasMoreElements()) {
			BlockObj block = blockEnum.nextElement();
			Vector<Object> objsVector = block.objs;
			
			for (int j = 0, size = objsVector.size(); j < size; j++) {
				Object obj = objsVector.elementAt(j);
				if (!(obj instanceof TextLineObj))
					continue;
				TextLineObj pObj = (TextLineObj) obj;
				WordObj pWObj = pObj.firstWord;

				while (pWObj != null) {
					CharObj pOCObj = pWObj.firstChar;
					while (pOCObj != null) {
						strBuffer.append(pOCObj.unicodeValue);
						pOCObj = pOCObj.nextChar;
					}
					pWObj = pWObj.nextWord;
					// Only the last word of the last text line in a block gets '\n'; every other
					// word gets ' '. Either way it is exactly one char, which keeps the string
					// aligned with getCharObjArray.
					if (pWObj == null && j >= size - 1) {
						strBuffer.append('\n');
					} else {
						strBuffer.append(' ');
					}
				}
			}
		}

		return strBuffer.toString();
	}

	/* Builds the reflow blocks of the annotations of the page */
	public final void makeReflowAnnotationBlocks(int pageNum, int scaleNumerator, int scaleDenominator) {

		reflowAnnotBlocks = new Vector<ReflowBlockObj>();
		Vector<PdfAnnot> annotObjArray = pdfRender.annotList.getAnnotObjs(pageNum, true);
		// The annotation blocks are still reset to empty when there are no annotations.
		if (annotObjArray.size() <= 0)
			return;

		PdfAnnot annot;
		int i;
		Enumeration<PdfAnnot> annotObjEnum;

		// Annotations over text follow the reflowed text
		annotObjEnum = annotObjArray.elements();
		while (annotObjEnum.hasMoreElements()) {
			annot = annotObjEnum.nextElement();

			// Highlight
			if (annot.getType() == 2) {
				// The highlighted text is found by the char centers lying in the annotation rects,
				// and the new rects are taken from reflow positions.
				PageRect pageRect = getPageRectFromTextRects(annot.getDevRects(), false, true);
				Vector<XYRect> rects = pageRect.rects;
				int linesCount = rects.size();
				PathColl hilightColl = null;
				int xMin = Integer.MAX_VALUE, yMin = Integer.MAX_VALUE;
				int xMax = Integer.MIN_VALUE, yMax = Integer.MIN_VALUE;

				// Create renderObjs for the rects and add them to one collection
				for (i = 0; i < linesCount; ++i) {
					XYRect lineRect = rects.elementAt(i);

					Vector renderObjs = annot.createRenderObjs(lineRect, i, true);
					if (hilightColl == null) {
						hilightColl = new PathColl(renderObjs, false, false, 0);
					} else {
						hilightColl.append(renderObjs);
					}
					xMin = Math.min(xMin, lineRect.x);
					xMax = Math.max(xMax, lineRect.x + lineRect.width);
					yMin = Math.min(yMin, lineRect.y);
					yMax = Math.max(yMax, lineRect.y + lineRect.height);
				}
				annot.setReflowRects(rects);

				ReflowBlockObj hilightBlock = new ReflowBlockObj(-1, 4);

				hilightBlock.AddPathColl(hilightColl);
				hilightBlock.xBegin = xMin;
				hilightBlock.yBegin = yMin;
				hilightBlock.xEnd = xMax;
				hilightBlock.yEnd = yMax;
				// The rects are already in reflow coordinates, so no scaling is applied.
				hilightBlock.scaleNumerator = 1;
				hilightBlock.scaleDenominator = 1;
				hilightBlock.translateX = 0;
				hilightBlock.translateY = 0;

				reflowAnnotBlocks.addElement(hilightBlock);

			} else if ((annot.getType() == 4) || (annot.getType() == 3)) {
				PageRect pageRect = getPageRectFromTextRects(annot.getDevRects(), false, true);
				Vector<XYRect> rects = pageRect.rects;
				int linesCount = rects.size();
				int xMin = Integer.MAX_VALUE, yMin = Integer.MAX_VALUE;
				int xMax = Integer.MIN_VALUE, yMax = Integer.MIN_VALUE;
				PathColl linkColl = null;

				// Create renderObjs for the rects and add them to one collection
				for (i = 0; i < linesCount; ++i) {
					XYRect pageRect2 = rects.elementAt(i);

					Vector renderObjs = annot.createRenderObjs(pageRect2, i, true);
					if (linkColl == null) {
						linkColl = new PathColl(renderObjs, false, false, 0);
					} else {
						linkColl.append(renderObjs);
					}
					xMin = Math.min(xMin, pageRect2.x);
					xMax = Math.max(xMax, pageRect2.x + pageRect2.width);
					yMin = Math.min(yMin, pageRect2.y);
					yMax = Math.max(yMax, pageRect2.y + pageRect2.height);
				}

				annot.setReflowRects(rects);

				ReflowBlockObj pathsBlockObj = new ReflowBlockObj(-1, 4);

				pathsBlockObj.AddPathColl(linkColl);
				pathsBlockObj.xBegin = xMin;
				pathsBlockObj.yBegin = yMin;
				pathsBlockObj.xEnd = xMax;
				pathsBlockObj.yEnd = yMax;
				pathsBlockObj.scaleNumerator = 1;
				pathsBlockObj.scaleDenominator = 1;
				pathsBlockObj.translateX = 0;
				pathsBlockObj.translateY = 0;

				reflowAnnotBlocks.addElement(pathsBlockObj);
			}
		}

		// Text annotations get their icon next to the nearest text
		annotObjEnum = annotObjArray.elements();
		while (annotObjEnum.hasMoreElements()) {
			annot = annotObjEnum.nextElement();

			if (annot.getType() == 1) {
				XYRect right = getRectFromTextAnnotRect(annot.getDevRects().elementAt(0));
				if (right != null) {
					Vector renderObjs = annot.createRenderObjs(right, 0, true);
					PathColl pathColl = new PathColl(renderObjs, false, false, 0);

					Vector<XYRect> pathRects = new Vector<XYRect>();
					pathRects.addElement(right);
					annot.setReflowRects(pathRects);

					ReflowBlockObj pathsBlockObj = new ReflowBlockObj(-1, 4);

					pathsBlockObj.AddPathColl(pathColl);
					pathsBlockObj.xBegin = right.x;
					pathsBlockObj.yBegin = right.y;
					pathsBlockObj.xEnd = right.x + right.width;
					pathsBlockObj.yEnd = right.y + right.height;
					pathsBlockObj.scaleNumerator = scaleNumerator;
					pathsBlockObj.scaleDenominator = scaleDenominator;

					// Keep the icon at its place and unscaled size
					int scaleWidth = pathsBlockObj.xBegin * scaleNumerator / scaleDenominator;
					int scaleHeight = pathsBlockObj.yEnd * scaleNumerator / scaleDenominator;
					int scaleMap = (pathsBlockObj.yEnd - pathsBlockObj.yBegin) * scaleNumerator / scaleDenominator + 2;
					pathsBlockObj.translateX = pathsBlockObj.xBegin - scaleWidth;
					pathsBlockObj.translateY = Math.max(pathsBlockObj.yEnd, scaleMap) - scaleHeight;
					reflowAnnotBlocks.addElement(pathsBlockObj);
				}
			}
		}
	}

	/*
	 * Lays the blocks out again for the reflow view: text is set word by
	 * word in lines of the view width, graphics and tables are scaled to
	 * fit. Returns the end of the used area.
	 */

	public final int makeReflowBlocks(int width, int height, int leftMargin, int scaleNumerator, int scaleDenominator, int viewWidth, int viewMode) {

		int[] subtotal = new int[6];

		// The area inside the margins
		int lineWidth = width - leftMargin * 2;
		int textHeight = height - leftMargin * 2;

		// Start past the end of the line so that the first word begins a new line
		int x = leftMargin + lineWidth + 1;

		// Space between the blocks
		int blockGap = scaleNumerator / 10;

		reflowBlocks = new Vector<ReflowBlockObj>(50, 25);
		boolean bHasGlyphs = true;
		boolean bVertDoubleCol = ((viewMode & 0x10000) == 0x10000);
		boolean bHorzDoubleCol = ((viewMode & 0x2) == 0x2);
		subtotal[3] = 1;
		subtotal[0] = 1;

		int startY = leftMargin;
		int lineStartX = leftMargin;
		int y = leftMargin;
		int baseline = 0;
		BlockObj prevBlockObj = null;

		// For each block
		Enumeration<BlockObj> blockEnum = blocks.elements();
		while (blockEnum.hasMoreElements()) {
			BlockObj pBlockObj = blockEnum.nextElement();
			boolean bHorText;
			// Text counts as horizontal when its direction lies within 45 degrees of 0 and it is
			// in horizontal writing mode. Vertical text in direction 90 is laid out as well. Other
			// text blocks get no reflow block.
			if ((pBlockObj.direction > 45) && (pBlockObj.direction < 315) || pBlockObj.wMode != 0) {
				bHorText = false;
			} else {
				bHorText = true;
			}

			boolean bVerticalTextDrawRight = false;
			if ((pBlockObj.direction == 90) && (pBlockObj.wMode == 1)) {
				bVerticalTextDrawRight = true;
			}

			// Text Blocks
			if ((pBlockObj.type == 1) && (bHorText || bVerticalTextDrawRight)) {
				Vector<ReflowWordInfo> tokensVector = new Vector<ReflowWordInfo>(20);
				ReflowWordInfo pToken = null;
				TextObj textObj = null;
				int followingFontSize = 0;	// font size in the reflow view
				int theFontSize = 0;		// scaled font size of the page
				int wordSpaceSz = 0;
				FontObj fontObj = null;

				/* Make the tokens, one per word */
				Enumeration<Object> objEnum = pBlockObj.objs.elements();
				while (objEnum.hasMoreElements()) {
					boolean bCombineWithLastWord = false;
					WordObj firstWObj = ((TextLineObj) objEnum.nextElement()).firstWord;
					while (firstWObj != null) {
						boolean bLastWord = (firstWObj.nextWord == null);
						if (pToken == null) {
							pToken = new ReflowWordInfo();
							tokensVector.addElement(pToken);
							pToken.maxFontSize = followingFontSize;
							pToken.spaceSize = 0;
						}

						int numCJKChars = 0;
						for (CharObj pOCObj = firstWObj.firstChar; pOCObj != null; pOCObj = pOCObj.nextChar) {

							// A hyphen ending the line joins the word with the first word of the next line
							if ((pOCObj.nextChar == null) && (pOCObj.unicodeValue == '-') && bLastWord
									&& ((pOCObj.prevChar != null) || (firstWObj.prevWord != null))) {
								pOCObj.flags |= 0x40;
								bCombineWithLastWord = true;
							} else {
								ReflowCharInfo charInfo = new ReflowCharInfo();
								pToken.characters.addElement(charInfo);

								charInfo.character = pOCObj;
								if ((pOCObj.unicodeValue >= 0x3040) && (pOCObj.unicodeValue <= 0xfa6a)) {
									numCJKChars++;
								}

								if ((textObj == null) || (pOCObj.textObj.fontObj != textObj.fontObj)) {
									textObj = pOCObj.textObj;

									GfxFont gfxFont = textObj.fontObj.gfxFont;
									boolean bType3Font = (gfxFont.getType() == 5);
									bHasGlyphs = !(gfxFont.charToGlyphTable == null && !bType3Font);
									// The scaled page font size is never below 1, because it is
									// used as a divisor below.
									theFontSize = Math.max(textObj.fontObj.fontSize * scaleNumerator / scaleDenominator, 1);

									/* Choose a font size that is appropriate */
									if (!bType3Font) {
										// On wider views, sizes above 20 grow at half rate, up to
										// 36. For example, 30 becomes 25. Narrow views do the same
										// above 18, up to 27. Sizes below 8 become 8.
										if (viewWidth > 190) {
											if (theFontSize > 52) {
												followingFontSize = 36;
											} else if (theFontSize > 20) {
												followingFontSize = (theFontSize - 20) / 2 + 20;
											} else if (theFontSize < 8) {
												followingFontSize = 8;
											} else {
												followingFontSize = theFontSize;
											}
										} else if (theFontSize > 36) {
											followingFontSize = 27;
										} else if (theFontSize > 18) {
											followingFontSize = (theFontSize - 18) / 2 + 18;
										} else if (theFontSize < 8) {
											followingFontSize = 8;
										} else {
											followingFontSize = theFontSize;
										}
									} else {
										followingFontSize = Math.min(theFontSize, 50);
									}

									// White text on a white background becomes black
									int color = (pOCObj.textObj.color) & 0xffffff;
									// White text on a white or omitted background is drawn black.
									if (color == 0x00ffffff && (bNoBackgrounds || ((pBlockObj.backgroundColor & 0xffffff) == 0x00ffffff))) {
										color = 0xff000000;
									}

									int theTextWidth = textObj.fontObj.baseTransform[0];
									int theTextHeight = textObj.fontObj.baseTransform[3];

									// Type 3 fonts may be flipped
									int theHeightSign;
									if (bType3Font && theTextHeight < 0) {
										theHeightSign = -1;
										theTextHeight = -theTextHeight;
									} else {
										theHeightSign = 1;
									}

									// Rotated or flipped glyphs get a plain transform
									if (theTextWidth > 0 && theTextHeight > 0) {
										if ((textObj.fontObj.baseTransform[1] != 0 || textObj.fontObj.baseTransform[2] != 0)
												&& (Math.abs(textObj.fontObj.baseTransform[1]) > theTextHeight
												|| Math.abs(textObj.fontObj.baseTransform[2]) > theTextWidth)) {
											theTextHeight = 100;
											theTextWidth = 100;
										}
									} else {
										theTextHeight = 100;
										theTextWidth = 100;
									}

									int theTextColorCode = FontObj.makeHashCode(followingFontSize, color, true, false, 0, 0.0F,
											theTextWidth, 0, 0, theHeightSign * theTextHeight, gfxFont);
									fontObj = pdfRender.fontObjCacheGet(theTextColorCode);
									if (fontObj == null) {
										fontObj = new FontObj(followingFontSize, color, true, false, 0, 0.0F, theTextWidth, 0, 0,
												theHeightSign * theTextHeight, 0, gfxFont, theTextColorCode);
										pdfRender.fontObjCachePut(theTextColorCode, fontObj);
									}

									wordSpaceSz = followingFontSize / 3;
									if (followingFontSize > pToken.maxFontSize) {
										pToken.maxFontSize = followingFontSize;
									}
								}

								charInfo.fontObj = fontObj;
								charInfo.fontSize = followingFontSize;

								if (!bHorText && !bVerticalTextDrawRight) {
									if ((pBlockObj.direction >= 135) && (pBlockObj.direction <= 225)) {
										charInfo.width = pOCObj.xEnd - pOCObj.xBegin;
									} else {
										charInfo.width = pOCObj.yEnd - pOCObj.yBegin;
									}
								} else {
									charInfo.width = pOCObj.xEnd - pOCObj.xBegin;
								}
								// Widths are scaled from page units to the reflow font size. For
								// example, a width of 10 at scale 1 with page size 12 and reflow
								// size 18 gives 15.
								charInfo.width = charInfo.width * scaleNumerator * followingFontSize / (scaleDenominator * theFontSize);
								pToken.width += charInfo.width;
							}
						}

						// The space after the word is the gap to the next or previous word
						if (bHasGlyphs) {
							int gap;
							if (firstWObj.nextWord != null) {
								if (bHorText) {
									gap = firstWObj.nextWord.xBegin - firstWObj.xEnd;
								} else if (bVerticalTextDrawRight) {
									gap = firstWObj.nextWord.yBegin - firstWObj.yEnd;
								} else if ((pBlockObj.direction >= 135) && (pBlockObj.direction <= 225)) {
									gap = firstWObj.xBegin - firstWObj.nextWord.xEnd;
								} else if (firstWObj.nextWord.yBegin >= firstWObj.yEnd) {
									gap = firstWObj.nextWord.yBegin - firstWObj.yEnd;
								} else {
									gap = firstWObj.yBegin - firstWObj.nextWord.yEnd;
								}
							} else if (firstWObj.prevWord != null) {
								if (bHorText) {
									gap = firstWObj.xBegin - firstWObj.prevWord.xEnd;
								} else if (bVerticalTextDrawRight) {
									gap = firstWObj.yBegin - firstWObj.prevWord.yEnd;
								} else if ((pBlockObj.direction >= 135) && (pBlockObj.direction <= 225)) {
									gap = firstWObj.prevWord.xBegin - firstWObj.xEnd;
								} else if (firstWObj.yBegin >= firstWObj.prevWord.yEnd) {
									gap = firstWObj.yBegin - firstWObj.prevWord.yEnd;
								} else {
									gap = firstWObj.prevWord.yBegin - firstWObj.yEnd;
								}
							} else {
								gap = followingFontSize / 2;
							}

							// The word space follows the page gap at the same scale. It never
							// exceeds one font size, and a negative gap falls back to a third of
							// the font size.
							wordSpaceSz = gap * scaleNumerator * followingFontSize / (scaleDenominator * theFontSize);

							if (wordSpaceSz > followingFontSize) {
								wordSpaceSz = followingFontSize;
							} else if (wordSpaceSz < 0) {
								wordSpaceSz = followingFontSize / 3;
							}
						}

						pToken.spaceSize = wordSpaceSz;
						pToken.numCJKChars = numCJKChars;
						firstWObj = firstWObj.nextWord;
						// The token is kept open only after a dropped line end hyphen, to join the
						// next word.
						if (!(firstWObj == null && bCombineWithLastWord)) {
							pToken = null;
						}
					}
				}

				/* Lay out the tokens */
				int backgroundColor = bNoBackgrounds ? -1 : pBlockObj.backgroundColor;
				ReflowBlockObj pReflowBlockObj = new ReflowBlockObj(backgroundColor, pBlockObj.type);
				ReflowTextLineObj tlObj2 = null;
				TextObj pTextObj = null;
				int underlineStart = 0;
				int nTokens = tokensVector.size();
				int tokenIndex = 0;
				ReflowWordInfo nextToken = null;
				boolean bFoundUnderline = false;
				FontObj curFontObj = null;
				boolean bFirstTokenInBlock = true;

				while (tokenIndex < nTokens || nextToken != null) {
					ReflowWordInfo token;
					if (nextToken != null) {
						token = nextToken;
						nextToken = null;
					} else {
						token = tokensVector.elementAt(tokenIndex++);
					}

					int maxFontSize = token.maxFontSize;
					int spaceSize = token.spaceSize;
					boolean bNewLine = bFirstTokenInBlock;

					/* The token doesn't fit on the line */
					if (bFirstTokenInBlock && token.width > lineWidth || token.width > lineWidth - (x - lineStartX)) {
						bNewLine = true;
						boolean bSplit = token.width > lineWidth;

						// CJK text may break anywhere, so fill up the current line
						if (!bFirstTokenInBlock && token.numCJKChars > 0
								&& token.characters.elementAt(0).width < lineWidth - (x - lineStartX)) {
							bSplit = true;
							bNewLine = false;
						}

						if (bSplit) {
							int nChars = token.characters.size();
							int splitIndex = 0;
							int nCJKChars = 0;
							int lastCJKIndex = -1;
							int lineX = bNewLine ? 0 : x - lineStartX;

							// Take the chars that fit on the line
							for (; splitIndex < nChars; splitIndex++) {
								ReflowCharInfo charInfo = token.characters.elementAt(splitIndex);
								// At least one char is always taken, so splitting a very wide
								// token still progresses.
								if (charInfo.width + lineX > lineWidth && splitIndex > 0) {
									break;
								}
								if (charInfo.character.unicodeValue >= 0x3040) {
									nCJKChars++;
									lastCJKIndex = splitIndex;
								}
								lineX = charInfo.width + lineX;
							}

							// Break after the last CJK char, keeping a period following it
							if (lastCJKIndex < splitIndex - 1 && splitIndex < nChars && lastCJKIndex > 0) {
								splitIndex = lastCJKIndex + 1;
								if (token.characters.elementAt(lastCJKIndex + 1).character.unicodeValue == '.') {
									splitIndex++;
								}
							}

							// The rest goes into the next token
							nextToken = new ReflowWordInfo();
							nextToken.characters = new Vector<ReflowCharInfo>(nChars - splitIndex);
							nextToken.maxFontSize = token.maxFontSize;
							nextToken.spaceSize = token.spaceSize;
							nextToken.width = 0;
							nextToken.numCJKChars = token.numCJKChars - nCJKChars;
							for (int k = splitIndex; k < nChars; k++) {
								ReflowCharInfo charInfo = token.characters.elementAt(k);
								nextToken.characters.addElement(charInfo);
								nextToken.width = charInfo.width + nextToken.width;
							}
							token.characters.setSize(splitIndex);
						}
					}

					int charX;
					if (bNewLine) {
						/* Close the current line */
						if (pTextObj != null) {
							pTextObj.finish(x, y);
							if (tlObj2 == null) {
								tlObj2 = new ReflowTextLineObj();
							}
							tlObj2.AddTextObj(pTextObj);
							if (bFoundUnderline) {
								tlObj2.AddUnderline(underlineStart, x, baseline);
								underlineStart = lineStartX;
							}
							pReflowBlockObj.AddReflowTextLine(tlObj2);
							tlObj2 = null;
							pTextObj = null;
						}

						if (bFirstTokenInBlock) {
							y = (y != startY) ? y + blockGap : y;
							bFirstTokenInBlock = false;
						}

						// The line spacing is 135% of the largest font. For example, 20 gives 27,
						// and the baseline sits a quarter of the font above the line bottom.
						int lineSpacing = maxFontSize * 135 / 100;
						y += lineSpacing;

						/* Page is full */
						if (y > textHeight + startY) {
							if (bVertDoubleCol) {
								lineStartX += width;
								y = startY + lineSpacing;
							} else if (bHorzDoubleCol) {
								startY += height;
								y = lineSpacing + startY;
							}
						}

						baseline = y - maxFontSize / 4;
						charX = lineStartX;
					} else {
						charX = x;
					}

					/* For each char in the token */
					int nCharInfos = token.characters.size();
					for (int j = 0; j < nCharInfos; ++j) {
						ReflowCharInfo charInfo = token.characters.elementAt(j);
						CharObj charObj = charInfo.character;

						/* If it is a different font then start a new text object */
						if ((pTextObj == null) || (charInfo.fontObj != curFontObj)) {
							if (pTextObj != null) {
								pTextObj.finish(charX, y);
								if (tlObj2 == null) {
									tlObj2 = new ReflowTextLineObj();
								}
								tlObj2.AddTextObj(pTextObj);
							}

							curFontObj = charInfo.fontObj;
							XYRect rect = new XYRect(charX, y - (maxFontSize + 2), maxFontSize, maxFontSize + 4);
							pTextObj = new TextObj(rect, curFontObj);
						}

						/* An underline begins at this char */
						if (bFoundUnderline == false && (charObj.flags & 1) != 0) {
							bFoundUnderline = true;
							underlineStart = charX;
						}

						// The reflow box spans 3/4 of the font above the baseline and 1/4 below.
						// hit tests and link rects read these values.
						charObj.reflowYBegin = baseline - maxFontSize * 3 / 4;
						charObj.reflowYEnd = maxFontSize / 4 + baseline;
						boolean bMark = false;

						/* An accent keeps its offset to the following char when that char starts left of it */
						if (((charObj.unicodeValue >= 0x02b0) && (charObj.unicodeValue <= 0x0362) || charObj.unicodeValue == 0xb4)
								&& (j < (nCharInfos - 1))) {
							CharObj endCharObj = token.characters.elementAt(j + 1).character;
							if (endCharObj.xBegin < charObj.xBegin) {
								int accentX = charObj.xBegin + charX - endCharObj.xBegin;
								charObj.reflowXBegin = accentX;
								charObj.reflowXEnd = charInfo.width + accentX;
								pTextObj.addChar(charObj.unicodeValue, charObj.glyphValue, accentX, baseline);
								bMark = true;
							}
						}

						if (bMark == false) {
							charObj.reflowXBegin = charX;
							charObj.reflowXEnd = charInfo.width + charX;
							pTextObj.addChar(charObj.unicodeValue, charObj.glyphValue, charX, baseline);
							charX = charInfo.width + charX;
						}

						/* An underline ends at this char */
						if ((charObj.flags & 0x20) != 0) {
							if (tlObj2 == null) {
								tlObj2 = new ReflowTextLineObj();
							}
							tlObj2.AddUnderline(underlineStart, charX, baseline);
							bFoundUnderline = false;
						}
					}

					x = charX + spaceSize;
				}

				// Close out the final text line
				if (pTextObj != null) {
					pTextObj.finish(x, y);
					if (tlObj2 == null) {
						tlObj2 = new ReflowTextLineObj();
					}
					tlObj2.AddTextObj(pTextObj);

					// And add it to the block
					pReflowBlockObj.AddReflowTextLine(tlObj2);
				}

				pBlockObj.reflowXBegin = pReflowBlockObj.xBegin;
				pBlockObj.reflowYBegin = pReflowBlockObj.yBegin;
				pBlockObj.reflowXEnd = pReflowBlockObj.xEnd;
				pBlockObj.reflowYEnd = pReflowBlockObj.yEnd;
				reflowBlocks.addElement(pReflowBlockObj);
				x = lineStartX;

			}

			/* A graphic or table block is scaled to fit into the margins */
			else if (((pBlockObj.type == 2) && !bNoGraphics) || (pBlockObj.type == 3)) {

				// No gap between parts of an image that continue each other
				boolean bAddGap = !(prevBlockObj != null && prevBlockObj.type == 2 && prevBlockObj.xBegin == pBlockObj.xBegin
						&& prevBlockObj.xEnd == pBlockObj.xEnd && pBlockObj.yBegin <= prevBlockObj.yEnd
						&& pBlockObj.yBegin >= prevBlockObj.yEnd - 1);

				int w = pBlockObj.xEnd - pBlockObj.xBegin;
				int h = pBlockObj.yEnd - pBlockObj.yBegin;
				int scaledW;

				// If it is too big then shrink it to fit on both axes
				if (w <= lineWidth && h <= textHeight) {
					scaledW = w;
				} else if ((float) w / lineWidth > (float) h / textHeight) {
					h = h * lineWidth / w;
					scaledW = lineWidth;
				} else {
					scaledW = w * textHeight / h;
					h = textHeight;
				}

				if (bAddGap && y != startY) {
					y += blockGap;
				}

				/* Move the graphic to the next page if neccessary */
				if (y + h > textHeight + startY) {
					if (bVertDoubleCol) {
						lineStartX += width;
						y = startY;
					} else if (bHorzDoubleCol) {
						startY += height;
						y = startY;
					}
				}

				ReflowBlockObj bObj = new ReflowBlockObj(pBlockObj.backgroundColor, pBlockObj.type);
				int tmpViewWidth = (lineWidth - scaledW) / 2;
				bObj.xBegin = lineStartX;
				bObj.yBegin = y;
				bObj.xEnd = lineStartX + lineWidth;
				bObj.yEnd = bObj.yBegin + h;

				bObj.scaleNumerator = scaledW;
				bObj.scaleDenominator = w;

				// Center it horizontally
				int dx0 = -(pBlockObj.xBegin * scaledW / w);
				bObj.translateX = tmpViewWidth + bObj.xBegin + dx0;
				bObj.translateY = -(pBlockObj.yBegin * scaledW / w) + bObj.yBegin;

				pBlockObj.reflowXBegin = bObj.xBegin;
				pBlockObj.reflowYBegin = bObj.yBegin;
				pBlockObj.reflowXEnd = bObj.xEnd;
				pBlockObj.reflowYEnd = bObj.yEnd;

				reflowBlocks.addElement(bObj);

				Enumeration<Object> objEnum = pBlockObj.objs.elements();
				while (objEnum.hasMoreElements()) {
					Object obj = objEnum.nextElement();
					if (obj instanceof TextLineObj) {
						bObj.AddTextLine((TextLineObj) obj);
					} else if (obj instanceof PathColl) {
						bObj.AddPathColl((PathColl) obj);
					} else if (obj instanceof ImageColl) {
						ImageColl imageColl = (ImageColl) obj;
						bObj.objs.addElement(imageColl);
					}
				}

				// The current vertical position is now the bottom of the graphic
				y = h + y;
			}

			prevBlockObj = pBlockObj;
		}

		// In vertical double column mode the width used is returned. Otherwise the height used is
		// returned.
		return (bVertDoubleCol) ? (lineStartX + lineWidth + leftMargin) : (y + leftMargin);
	}

	/*
	 * Finds all occurrences of the text on the page, ignoring case, and
	 * returns their rectangles
	 */

	public final Vector<PageRect> makeSearchRects(String searchText, boolean reflow) {
		// LITERAL makes the search text match as plain text, not as a regex.
		Pattern pattern = Pattern.compile(searchText, Pattern.CASE_INSENSITIVE | Pattern.LITERAL);

		String origText = getCharValArray();
		Matcher matcher = pattern.matcher(origText);
		Vector<PageRect> rectArray = new Vector<PageRect>();

		int start, end;
		PageRect pageRect;
		while (matcher.find()) {
			start = matcher.start();
			end = matcher.end();

			Vector<CharObj> charObjArray = getCharObjArray();
			// The match offsets index getCharObjArray directly because the cached text is aligned
			// with it.
			Vector<XYRect> rects = calcSpanRects(charObjArray, start, end, reflow);
			pageRect = new PageRect(rects, 2);
			rectArray.add(pageRect);
		}

		return rectArray;
	}

	/* Clean up resources */
	public final void recycleObjs() {

		// The fields are set to null afterwards, so the object can't be used again.
		blocks.removeAllElements();
		blocks = null;
		pathColls.removeAllElements();
		pathColls = null;
		imageColls.removeAllElements();
		imageColls = null;
		charValArray = null;
		if(charObjArray != null) {
			charObjArray.removeAllElements();
			charObjArray = null;
		}
		pageLinks = null;
	}

	
	// /////////////////////// INNER CLASSES ///////////////////////////
	
	public static final class LineMergeInfo {

		TextLineObj textLine;
		int SpaceAtRightFromAboveLine;
		int SpaceAtLeftFromAboveLine;
		int SpaceAtRightFromBelowLine;
		int SpaceAtLeftFromBelowLine;
		int SpaceAtLeftFromMaxLine;
		int SpaceAtRightFromMaxLine;
		int LeftWordWidth;

		LineMergeInfo() {}
	}

	public static final class ReflowWordInfo { 
		int width; 
		int maxFontSize; 
		int numCJKChars; 
		int spaceSize; 
		Vector<ReflowCharInfo> characters = new Vector<ReflowCharInfo>(10, 10); 

		ReflowWordInfo() {}
	}

	public static final class ReflowCharInfo { 
		CharObj character; 
		int fontSize; 
		int width; 
		FontObj fontObj;

		ReflowCharInfo() {}
	}
}
