/*
 * Static routines that decide whether one indent step is allowed, and that apply it to paragraph
 * properties. A plain paragraph has its left indent (property 8) moved by a fixed step. An
 * increase must keep it under the available line width, and a decrease to zero or below removes
 * the property. A listed paragraph is handled by its place in the list. The head paragraph of a
 * list style moves every paragraph of that style by indent. Other list paragraphs change list
 * level and keep their offset from the level's list position. incDecIndent and incDecLevel edit a
 * clone or a new properties object and write it back over the paragraph's range. Multi-paragraph
 * edits run inside a group event.
 */
package com.tf.thinkdroid.write.editor.action;

import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Document;
import com.tf.write.model.Position;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.list.ListUtils;
import com.tf.write.model.properties.IndentResolver;
import com.tf.write.model.properties.ListProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphPropertiesResolver;
import com.tf.write.model.properties.ResolvedValueHelper;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.struct.Col;
import com.tf.write.model.struct.Cols;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Helper for indent related action, provide static functions
 * 
 * Property id 8 is the paragraph's left indent.
 */
public final class IndentActionHelper {

	/** increase/decrease indentation at point from initial position */
	public static final int INCREASE_INDENT_PT = 400;
	/**
	 * The enablement checks use only INCREASE_INDENT_PT, both for the width bound and for stepping
	 * back from a list paragraph's explicit left. Changing one constant alone therefore changes
	 * applying without changing checking.
	 */
	public static final int DECREASE_INDENT_PT = 400;

	/**
	 * Returns true only when paraElement is, by identity, the first entry among the list number
	 * manager's paragraphs that share listProp's style. A null or empty result gives false.
	 */
	public static final boolean isHeadListElement(AndroidDocument document, Story.Element paraElement, ListProperties listProp) {
		boolean result = false;
		ArrayList<Story.Element> sameListStyleParaElements = document.getListNumberManager().getSameStyleListParas(listProp);
		if ((sameListStyleParaElements != null) && (!sameListStyleParaElements.isEmpty()))
			result = paraElement == sameListStyleParaElements.get(0);
		return result;
	}

	/**
	 * Answers whether one step is allowed for para (incDec 0 increase, 1 decrease) and writes
	 * nothing. A paragraph with no pooled properties may only increase. A listed paragraph (ilfo
	 * above 0) is judged against its list position, the list's left plus first-line value. Any
	 * other paragraph goes to canApplyIndent.
	 */
	public static final boolean isIndentEnabledNoSelection(AndroidDocument document, Story.Element para, int nearnessMaxLineWidth,
			int incDec) {
		boolean enable = false;

		PropertiesPool pool = document.getPropertiesPool();
		ParagraphProperties props = pool.getParagraphProperties(para.getAttributes());

		if (props == null) {
			enable = incDec == 0;
			return enable;
		}

		int originLeft = props.getLeft();
		ResolvedValueHelper resolvedValueHelper = new ResolvedValueHelper();
		int right = IndentResolver.getRight(props, pool, resolvedValueHelper);

		// An unresolved right indent counts as 0 in the width checks.
		right = resolvedValueHelper.isResolved ? right : 0;
		ListProperties listProp = ParagraphPropertiesResolver.getListPr(para);

		if ((listProp != null) && (listProp.getIlfo() > 0)) {
			// The flag is cleared before each lookup so one lookup's result does not carry into
			// the next.
			resolvedValueHelper.isResolved = false;
			int listFirstLine = IndentResolver.getListFirstLine(listProp, pool, resolvedValueHelper);
			resolvedValueHelper.isResolved = false;
			int listLeft = IndentResolver.getListLeft(listProp, pool, resolvedValueHelper);
			int listPosition = listLeft + listFirstLine;

			int left = originLeft;

			// With an explicit left, one step is subtracted before the checks, so a left of 1200
			// is checked as 800. Without an explicit left, the list position is used.
			if (props.isDefined(8))
				left = originLeft - INCREASE_INDENT_PT;
			else
				left = listPosition;

			boolean isHeadListPara = isHeadListElement(document, para, listProp);
			// Example: width 9000, left 8400, right 300 gives 8400 + 300 + 400 = 9100, which is
			// over 9000, so an increase is blocked.
			boolean isReachMax = nearnessMaxLineWidth < left + right + INCREASE_INDENT_PT;
			switch (incDec) {
			// increase indent
			case 0:
				// Level 8 is the highest level incDecLevel raises to, so a non-head paragraph
				// already at level 8 cannot increase. A head paragraph moves by indent instead, so
				// it is checked with canApplyIndent.
				if (!isHeadListPara && listProp.getIlvl() == 8) {
					enable = false;
				} else if (isReachMax) {
					enable =  false;
				} else {
					if (isHeadListPara)
						enable = canApplyIndent(pool, props, nearnessMaxLineWidth, incDec);
					else
						enable =  true;
				}
				break;
			// decrease indent
			case 1:
				// A decrease is blocked at level 0 or below once left is at or under the list
				// position. Otherwise a head paragraph defers to canApplyIndent, and any other
				// list paragraph may step down.
				if ((listProp.getIlvl() <= 0 && left <= listPosition) || (!isHeadListPara && left <= listPosition && listProp.getIlvl() <= 0)) {
					enable = false;
				} else if (isHeadListPara) {
					enable = canApplyIndent(pool, props, nearnessMaxLineWidth, incDec);
				} else {
					enable =  true;
				}
				break;
			default:
				enable = true;
				break;
			}
		} else {
			enable = canApplyIndent(pool, props, nearnessMaxLineWidth, incDec);
		}

		return enable;
	}

	/**
	 * @param pool
	 *            {@link PropertiesPool}
	 * @param props
	 *            {@link ParagraphProperties}
	 * @param nearnessMaxLineWidth
	 *            available line width
	 * @param incDec
	 *            0 - increase indent enable or not. 1 - decrease indent enable
	 *            or not.
	 */
	static public boolean canApplyIndent(PropertiesPool pool, ParagraphProperties props, int nearnessMaxLineWidth, int incDec) {
		// Left counts only when property 8 is defined, otherwise it is 0. Increase requires left +
		// right + 400 to stay strictly under the width. Decrease requires left above 0. Any other
		// incDec value is allowed.
		ResolvedValueHelper resolvedValueHelper = new ResolvedValueHelper();
		int left = props.getLeft();
		int right = IndentResolver.getRight(props, pool, resolvedValueHelper);
		left = props.isDefined(8) ? left : 0;
		resolvedValueHelper.isResolved = false;
		int firstLine = IndentResolver.getFirstLine(props, pool, resolvedValueHelper);

		// A positive first-line value that did not resolve through the pool is added to left, so a
		// hanging start also counts toward the bounds.
		if (!resolvedValueHelper.isResolved && firstLine > 0) {
			left += firstLine;
		}

		boolean enable = true;
		switch (incDec) {
		// increase indent
		case 0:
			if (nearnessMaxLineWidth <= left + right + INCREASE_INDENT_PT)
				enable = false;
			break;
		// decrease indent
		case 1:
			if (left <= 0) {
				enable = false;
			}
			break;
		}
		return enable;
	}

	static public int getNearnessMaxLineWidth(Story.Element element) {
		// Starts from section defaults. For a paragraph in the main story whose section has
		// properties, it uses page width minus the left and right margins instead.
		int nearnessMaxLineWidth = SectionProperties.getDefaultInt(11) - SectionProperties.getDefaultInt(16)
				- SectionProperties.getDefaultInt(18);
		if (element.getStory().id == element.getDocument().getMainStory()) {
			final Story.Element sectionElement = element.getStory().getSectionElement(element.getStartOffset());
			SectionProperties sectionProps = element.getDocument().getPropertiesPool().getSectionProperties(sectionElement.getAttributes());

			if (sectionProps != null) {
				Cols cols = sectionProps.getCols();
				int left = sectionProps.getPgMarginLeft();
				int right = sectionProps.getPgMarginRight();

				nearnessMaxLineWidth = sectionProps.getWidth() - (left + right);
				if (cols != null) {
					Boolean equalWidth = cols.getEqualWidth();
					// A missing equalWidth flag counts as equal widths, and the width is divided
					// by the column count.
					if (equalWidth == null || equalWidth == true) {
						nearnessMaxLineWidth /= cols.getNum().intValue();
					} else {
						Vector<Col> colItems = cols.getColItems();
						if (colItems.isEmpty() == false) {
							// The column is estimated from the paragraph's share of the section's
							// end offset. Offset 500 in a section ending at 1000 with 2 columns
							// gives index 1. The loop then pulls the index back inside colItems.
							int index = (int)(element.getStartOffset() / (float) sectionElement.getEndOffset() * cols.getNum().intValue());
							while (index >= colItems.size()) {
								index--;
							}
							nearnessMaxLineWidth = colItems.get(index).getW();
						}
					}
				}
			}
		}
		return nearnessMaxLineWidth;
	}

	/**
	 * Increase or decrease the left indent of {@code para}.
	 * 
	 * @param incDec
	 *            0 - increase indent. 1 - decrease indent.
	 * @param incDecPt
	 *            amount to change the indent by
	 * @param pageWidth
	 *            maximum line width
	 */
	private static final void incDecIndent(int incDec, int incDecPt, Story.Element para, Document doc, int pageWidth) {
		// Edits go to a clone, or to a new object when none is pooled. The result is written back
		// through setParagraphAttributes over the paragraph's whole range.
		PropertiesPool pool = doc.getPropertiesPool();

		ParagraphProperties props = pool.getParagraphProperties(para.getAttributes());
		if (props == null) {
			props = new ParagraphProperties();
		} else {
			props = props.clone();
		}

		ResolvedValueHelper resolver = new ResolvedValueHelper();
		ListProperties listProp = ParagraphPropertiesResolver.getListPr(para);
		if ((listProp != null) && (listProp.getIlfo() > 0)) {
			// If paragraph is listed then change left value of properties of
			// paragraph
			int left = props.getLeft();
			int listFirstLine = IndentResolver.getListFirstLine(listProp, pool, resolver);
			resolver.isResolved = false;
			int listLeft = IndentResolver.getListLeft(listProp, pool, resolver);
			int listPosition = listFirstLine + listLeft;

			// If left not defined, use value of list's leftIndent
			left = props.isDefined(8) ? left : listLeft;
            left = left != 0 ? left : listLeft;

			ArrayList<Story.Element> list = doc.getListNumberManager().getSameStyleListParas(listProp);
			boolean isFirstListPara = list.get(0) == para;

			switch (incDec) {
			case 0:
				// Example: list left 720 and no explicit left; an increase stores 1120 whatever
				// the page width.
				left += incDecPt;
				if (pageWidth > left && isFirstListPara) {
					props.setLeft(left);
				} else {
					props.setLeft(left);
				}
				break;
			case 1:
				left -= incDecPt;
				// Example: list left 720 and first line -360 give a list position of 360. Left 720
				// minus 400 is 320, which is at or under 360, so property 8 is removed instead of
				// being set.
				if (left <= listPosition) {
					props.remove(8);
				} else {
					props.setLeft(left);
				}
				break;
			}
		} else {
			// Paragraph is not listed: change its own left indent
			int left = IndentResolver.getLeft(props, pool, resolver);
			// An unresolved left counts as 0. An increase is stored only while it stays below
			// pageWidth; otherwise nothing changes. A decrease to 0 or below removes property 8,
			// so 400 minus 400 removes it.
			left = resolver.isResolved ? left : 0;
			switch (incDec) {
			case 0:
				left += incDecPt;
				if (pageWidth > left) {
					props.setLeft(left);
				}
				break;
			case 1:
				left -= incDecPt;
				if (left <= 0) {
					props.remove(8);
				} else {
					props.setLeft(left);
				}
				break;
			}
		}

		Range leafRange = new Range(para.getStory().id, para.getStartOffset(), Position.Bias.Forward,
				para.getEndOffset(), Position.Bias.Backward);

		doc.setParagraphAttributes(leafRange, props, true);
	}

	/**
	 * Increase or Decrease List level of {@code paraElement}
	 * 
	 * @param incDec
	 *            0 - increase indent. 1 - decrease indent.
	 */
	private static final void incDecLevel(final int incDec, Story.Element paraElement, Document doc) {
		// Moves the list level by one, increasing only while it is under 8 and decreasing only
		// while it is above 0. When property 8 is set, https holds the paragraph's offset from the
		// list position so that offset survives the level change.
		PropertiesPool pool = doc.getPropertiesPool();
		ParagraphProperties props = doc.getPropertiesPool().getParagraphProperties(paraElement.getAttributes());
		if (props == null) {
			props = new ParagraphProperties();
		} else {
			props = props.clone();
		}
		ResolvedValueHelper resolver = new ResolvedValueHelper();

		// change the level of list
		ListProperties paraListProps = ParagraphPropertiesResolver.getListPr(paraElement);
		// setIlvl works on this clone, and setListPr stores it into props at the end.
		ListProperties listProp = (ListProperties) paraListProps.clone();

		int currentLevel = listProp.getIlvl();

		switch (incDec) {
		// increase indent
		case 0:
			if (currentLevel < 8) {
				if (props.isDefined(8)) {
					int left = props.getLeft();
					int listFirst = IndentResolver.getListFirstLine(listProp, pool, resolver);
					int listLeft = IndentResolver.getListLeft(listProp, pool, resolver);
					int listPosition = listFirst + listLeft;

					int https = left - listPosition;
					listProp.setIlvl(currentLevel + 1);
					listFirst = IndentResolver.getListFirstLine(listProp, pool, resolver);
					listLeft = IndentResolver.getListLeft(listProp, pool, resolver);
					listPosition = listFirst + listLeft;

					// Example: left 1500 at an old list position of 1080 gives https 420. If the
					// new level's position is 1440, the new left is 1860.
					left = listPosition + https;
					props.setLeft(left);

				} else {
					listProp.setIlvl(currentLevel + 1);
				}
			}
			break;
		// decrease indent
		case 1:
			if (currentLevel > 0) {
				if (props.isDefined(8)) {
					int left = props.getLeft();
					int listFirst = IndentResolver.getListFirstLine(listProp, pool, resolver);
					int listLeft = IndentResolver.getListLeft(listProp, pool, resolver);
					int listPosition = listFirst + listLeft;

					int https = left - listPosition;
					listProp.setIlvl(currentLevel - 1);
					listFirst = IndentResolver.getListFirstLine(listProp, pool, resolver);
					listLeft = IndentResolver.getListLeft(listProp, pool, resolver);
					listPosition = listFirst + listLeft;
					left = listPosition + https;
					props.setLeft(left);

				} else {
					listProp.setIlvl(currentLevel - 1);
				}
			}
			break;
		}
		// setListPr runs even when the level was at its limit, so props is always written back.
		props.setListPr(listProp);

		Range leafRange = new Range(paraElement.getStory().id, paraElement.getStartOffset(), Position.Bias.Forward,
				paraElement.getEndOffset(), Position.Bias.Backward);

		doc.setParagraphAttributes(leafRange, props, true);
	}

	private static final void applySelectedRange(int incDec, int type, int incDecPt, Range range, Story.Element firstPara,
			Story.Element lastPara, int pageWidth) {
		// Walks paragraphs from firstPara's start to lastPara's end inside one group event on
		// range. type 0 applies incDecIndent and type 1 applies incDecLevel.
		Document doc = firstPara.getDocument();
		Story story = firstPara.getStory();
		int start = firstPara.getStartOffset();
		int end = lastPara.getEndOffset();
		Story.Element para = firstPara;

		doc.startGroupEvent(range);
		for (;;) {
			para = story.getParagraphElement(start);
			if (para == null) {
				break;
			}

			switch (type) {
			case 0:
				incDecIndent(incDec, incDecPt, para, doc, pageWidth);
				break;
			case 1:
				incDecLevel(incDec, para, doc);
				break;
			}

			// The paragraph's end offset is the next paragraph's start, and reaching lastPara's
			// end stops the walk.
			start = para.getEndOffset();
			if (start >= end) {
				break;
			}
		}
		doc.endGroupEvent();
	}

	/**
	 * Process multiple selected paragraphs
	 * 
	 * @param incDec
	 *            if 0 increase indent, 1 decrease indent.
	 * @param incDecPt
	 *            increase/decrease indent value
	 * @param firstPara
	 *            first paragraph element of selected range
	 * @param lastPara
	 *            last paragraph element of selected range
	 */
	public static final void processMultiplePara(int incDec, int incDecPt, Range range, Story.Element firstPara, Story.Element lastPara,
			int pageWidth) {
		// Decides whether every selected paragraph shares firstPara's list. A shared list gives
		// level changes, or processSinglePara when firstPara heads the list style. Mixed or
		// unlisted selections give indent changes.
		Document doc = firstPara.getDocument();
		Story story = firstPara.getStory();
		boolean isSameList = false;
		ListProperties firstParaListProps = ParagraphPropertiesResolver.getListPr(firstPara);
		if (firstParaListProps != null) {
			// The scan starts at the paragraph after firstPara. It runs until a paragraph with no
			// list or a different ilfo appears, or until lastPara's end is reached.
			int start = firstPara.getEndOffset();
			int end = lastPara.getEndOffset();
			isSameList = true;
			Story.Element para;
			for (;;) {
				para = story.getParagraphElement(start);
				if (para != null) {
					ListProperties para2ListProps = ParagraphPropertiesResolver.getListPr(para);
					// The same list properties object counts as the same list; otherwise the ilfo
					// values are compared.
					if (firstParaListProps != para2ListProps) {
						if (para2ListProps == null) {
							isSameList = false;
							break;
						} else if (firstParaListProps.getIlfo() != para2ListProps.getIlfo()) {
							isSameList = false;
							break;
						}
					}
					start = para.getEndOffset();
					if (start < end) {
						continue;
					}
				}
				break;
			}
		}

		if (isSameList) {
			if (firstPara == doc.getListNumberManager().getSameStyleListParas(firstParaListProps).get(0)) {
				processSinglePara(incDec, incDecPt, range, firstPara, pageWidth);
			} else {
				applySelectedRange(incDec, 1, incDecPt, range, firstPara, lastPara, pageWidth);
			}
		} else {
			applySelectedRange(incDec, 0, incDecPt, range, firstPara, lastPara, pageWidth);
		}
	}

	/**
	 * Process single selected paragraph
	 * 
	 * @param incDec
	 *            if 0 increase indent, 1 decrease indent.
	 * @param incDecPt
	 *            increase/decrease indent value
	 * @param firstPara
	 *            first paragraph element of selected range
	 */
	public static final void processSinglePara(int incDec, int incDecPt, Range range, Story.Element firstPara, int pageWidth) {
		// A listed paragraph (ilfo above 0) that heads its list style indents every paragraph of
		// that style in one group event, spanning the first to the last such paragraph. Other list
		// paragraphs change level, and unlisted paragraphs change indent.
		Document doc = firstPara.getDocument();
		ListProperties listProp = ParagraphPropertiesResolver.getListPr(firstPara);
		if ((listProp != null) && (listProp.getIlfo() > 0)) {

			ArrayList<Story.Element> list = doc.getListNumberManager().getSameStyleListParas(listProp);
			if (list.get(0) == firstPara) {
				int start = list.get(0).getStartOffset();
				int length = list.size();
				int end = list.get(length - 1).getEndOffset();
				range = new Range(range.getStory(), start, Position.Bias.Forward, end, Position.Bias.Backward);

				doc.startGroupEvent(range);
				for (int i = 0; i < length; i++) {
					incDecIndent(incDec, incDecPt, list.get(i), doc, pageWidth);
				}
				doc.endGroupEvent();
			} else {
				incDecLevel(incDec, firstPara, doc);
			}
		} else {
			incDecIndent(incDec, incDecPt, firstPara, doc, pageWidth);
		}
	}

	/**
	 * Modify indent when apply list to paragraph.
	 */
	static public void modifyIndentWhenApplyOrCancelList(int type, ParagraphProperties props, ListProperties listProps,
			PropertiesPool pool) {
		// Adjusts the left indent in props when a list is merged (type 0) or cancelled (type 1),
		// using the paragraph properties of the list level's record. Props is left unchanged when
		// ilfo is not above 0, when the level record has no properties, or when type is any other
		// value.
		if ((listProps == null) || (listProps.getIlfo() <= 0)) {
			return;
		}

		ParagraphProperties leveRecordParaProps = pool.getParagraphProperties(
				ListUtils.getlvl(pool, listProps.getIlfo(), listProps.getIlvl()).getParagraphProperties());
		if (leveRecordParaProps == null) {
			return;
		}
		int ilvlDeltaLeft = props.getLeft();
		int newLeft = -1;
		int listAppliedIlvlLeftPos;

		switch (type) {
		// merge
		case 0:
			if (props.isDefined(8)) {
				// Merge treats a defined left as an offset from the level's first line plus left.
				// Example: first line -360, left 720 and paragraph left 200 give 560.
				listAppliedIlvlLeftPos = leveRecordParaProps.getFirstLine() + leveRecordParaProps.getLeft();
				newLeft = listAppliedIlvlLeftPos + ilvlDeltaLeft;
			} else {
				return;
			}
			break;

		// cancel
		case 1:
			int listAppliedIlvlLeftIndent = leveRecordParaProps.getLeft();
			int listAppliedIlvlFirstLine = leveRecordParaProps.getFirstLine();
			int listAppliedIlvlKeepLine = listAppliedIlvlLeftIndent + listAppliedIlvlFirstLine;

			if (props.isDefined(8)) {
				int paraLeftIndent = props.getLeft();
				ilvlDeltaLeft = paraLeftIndent - listAppliedIlvlKeepLine;
				newLeft = ilvlDeltaLeft;
				if (listProps.getIlvl() > 0) {
					ListProperties lowerLevelProp = (ListProperties) listProps.clone();
					lowerLevelProp.setIlvl(lowerLevelProp.getIlvl() - 1);

					int lowerLevelParaProps = ListUtils.getlvl(pool, lowerLevelProp.getIlfo(), lowerLevelProp.getIlvl())
							.getParagraphProperties();
					if (lowerLevelParaProps != -1) {
						ParagraphProperties lowerLevelParagraphProps = pool.getParagraphProperties(lowerLevelParaProps);
						int lowerLevelFirstLine = lowerLevelParagraphProps.getFirstLine();
						int lowerLevelLeftIndent = lowerLevelParagraphProps.getLeft();
						newLeft = lowerLevelFirstLine + lowerLevelLeftIndent + ilvlDeltaLeft;
					}
				}
			} else {
				// Without an explicit left, a level-0 list leaves newLeft at -1, which the check
				// below turns into removal. Higher levels take the keep line, or the lower level's
				// position when that level has properties.
				if (listProps.getIlvl() > 0) {
					newLeft = listAppliedIlvlKeepLine;
					ListProperties lowerLevelProp = (ListProperties) listProps.clone();
					lowerLevelProp.setIlvl(lowerLevelProp.getIlvl() - 1);

					int lowerLevelParaProps = ListUtils.getlvl(pool, lowerLevelProp.getIlfo(), lowerLevelProp.getIlvl())
							.getParagraphProperties();
					if (lowerLevelParaProps != -1) {
						ParagraphProperties lowerLevelParagraphProps = pool.getParagraphProperties(lowerLevelParaProps);
						int lowerLevelFirstLine = lowerLevelParagraphProps.getFirstLine();
						int lowerLevelLeftIndent = lowerLevelParagraphProps.getLeft();
						newLeft = lowerLevelFirstLine + lowerLevelLeftIndent;
					}
				}
			}
			// Any cancel result at or below 0 removes property 8 instead of storing it.
			if (newLeft <= 0) {
				props.remove(8);
				return;
			}
			break;

		default:
			return;
		}

		props.setLeft(newLeft);
	}
}
