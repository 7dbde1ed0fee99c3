package com.tf.write.model.util;

import com.tf.common.i18n.CharacterType;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphStyle;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.RunPropertiesResolver;
import com.tf.write.model.properties.Style;
import com.tf.write.model.struct.RFonts;
import com.tf.write.util.WriteFontUtils;

/**
 * This is a class for the Caret's InputContext.
 */
public final class InputContextResolver {
	private InputContextResolver() {}
	
	/**
	 * Three sources are tried in priority order: a value set explicitly on the input run
	 * properties, then the input-context element, then the run at the caret. The other style
	 * getters below follow the same order.
	 */
	public static boolean isOutline(AndroidDocument doc){
		RunProperties iprp = doc.getInputRunProperties();
		
		// The value stored on the input run properties is used only when isDefined reports it as
		// set, so an unset false does not hide the formatting of the surrounding text.
		if (iprp.isDefined(536870920)) {
			return iprp.isOutline();
		}
		
		if (iprp.getInputContext() != null) {
			return RunPropertiesResolver.isOutline(iprp.getInputContext());
		}
		
		Story.Element run = InputContextResolver.getInputContextRun(doc);
		return RunPropertiesResolver.isOutline(run);
	}
	
	public static boolean isShadow(AndroidDocument doc){
		RunProperties iprp = doc.getInputRunProperties();
		
		if (iprp.isDefined(536870921)) {
			return iprp.isShadow();
		}
		
		if (iprp.getInputContext() != null) {
			return RunPropertiesResolver.isShadow(iprp.getInputContext());
		}
		
		Story.Element run = InputContextResolver.getInputContextRun(doc);
		return RunPropertiesResolver.isShadow(run);
	}
	
	public static boolean isEmboss(AndroidDocument doc){
		RunProperties iprp = doc.getInputRunProperties();
		
		if (iprp.isDefined(536870922)) {
			return iprp.isEmboss();
		}
		
		if (iprp.getInputContext() != null) {
			return RunPropertiesResolver.isEmboss(iprp.getInputContext());
		}
		
		Story.Element run = InputContextResolver.getInputContextRun(doc);
		return RunPropertiesResolver.isEmboss(run);
	}
	
	public static boolean isImprint(AndroidDocument doc){
		RunProperties iprp = doc.getInputRunProperties();
		
		if (iprp.isDefined(536870923)) {
			return iprp.isImprint();
		}
		
		if (iprp.getInputContext() != null) {
			return RunPropertiesResolver.isImprint(iprp.getInputContext());
		}
		
		Story.Element run = InputContextResolver.getInputContextRun(doc);
		return RunPropertiesResolver.isImprint(run);
	}
	
	public static boolean isBold(AndroidDocument doc){
		RunProperties iprp = doc.getInputRunProperties();
		
		if (iprp.isDefined(536870912)) {
			return iprp.isBold();
		}
		
		if (iprp.getInputContext() != null) {
			return RunPropertiesResolver.isBold(iprp.getInputContext());
		}
		
		Story.Element run = InputContextResolver.getInputContextRun(doc);
		return RunPropertiesResolver.isBold(run);
	}
	
	public static boolean isItalic(AndroidDocument doc){
		RunProperties iprp = doc.getInputRunProperties();

		if (iprp.isDefined(536870914)) {
			return iprp.isItalic();
		}
		
		if (iprp.getInputContext() != null) {
			return RunPropertiesResolver.isItalic(iprp.getInputContext());
		}
		
		Story.Element run = InputContextResolver.getInputContextRun(doc);
		return RunPropertiesResolver.isItalic(run);
	}
	
	public static boolean isAllCaps(AndroidDocument doc){
		RunProperties iprp = doc.getInputRunProperties();
		
		if (iprp.isDefined(536870916)) {
			return iprp.isCaps();
		}
		
		if (iprp.getInputContext() != null) {
			return RunPropertiesResolver.isCaps(iprp.getInputContext());
		}
		
		Story.Element run = InputContextResolver.getInputContextRun(doc);
		return RunPropertiesResolver.isCaps(run);
	}
	
	public static boolean isSmallCaps(AndroidDocument doc){
		RunProperties iprp = doc.getInputRunProperties();
		
		if (iprp.isDefined(536870917)) {
			return iprp.isSmallCaps();
		}
		
		if (iprp.getInputContext() != null) {
			return RunPropertiesResolver.isSmallCaps(iprp.getInputContext());
		}
		
		Story.Element run = InputContextResolver.getInputContextRun(doc);
		return RunPropertiesResolver.isSmallCaps(run);
	}
	
	public static boolean isStrike(AndroidDocument doc){
		RunProperties iprp = doc.getInputRunProperties();
		
		if (iprp.isDefined(536870918)) {
			return iprp.isStrike();
		}
		
		if (iprp.getInputContext() != null) {
			return RunPropertiesResolver.isStrike(iprp.getInputContext());
		}
		
		Story.Element run = InputContextResolver.getInputContextRun(doc);
		return RunPropertiesResolver.isStrike(run);
	}
	
	public static boolean isDStrike(AndroidDocument doc){
		RunProperties iprp = doc.getInputRunProperties();
		
		if (iprp.isDefined(536870919)) {
			return iprp.isDStrike();
		}
		
		if (iprp.getInputContext() != null) {
			return RunPropertiesResolver.isDStrike(iprp.getInputContext());
		}
		
		Story.Element run = InputContextResolver.getInputContextRun(doc);
		return RunPropertiesResolver.isDStrike(run);
	}
	
	/**
	 * This uses the same three-step lookup as the boolean getters, but returns the stored int
	 * value.
	 */
	public static int getVertAlign(AndroidDocument doc){
		RunProperties iprp = doc.getInputRunProperties();
		
		if (iprp.isDefined(13)) {
			return iprp.getVertAlign();
		}
		
		if (iprp.getInputContext() != null) {
			return RunPropertiesResolver.getVertAlign(iprp.getInputContext());
		}
		
		Story.Element run = InputContextResolver.getInputContextRun(doc);
		return RunPropertiesResolver.getVertAlign(run);
	}
	
	/**
	 * This uses the same three-step lookup, so an explicitly entered size wins over the size of
	 * the text at the caret.
	 */
	public static int getFontSize(AndroidDocument doc){
		RunProperties iprp = doc.getInputRunProperties();
		
		if (iprp.isDefined(10)) {
			return iprp.getSize();
		}
		
		if (iprp.getInputContext() != null) {
			return RunPropertiesResolver.getSize(iprp.getInputContext());
		}
		
		Story.Element run = InputContextResolver.getInputContextRun(doc);
		return RunPropertiesResolver.getSize(run);
	}
	
	/** return the Caret's InputContext element */
	public static Story.Element getInputContextRun(AndroidDocument doc){
		Range range = doc.getSelection().current();
		int storyIdx = range.getStory();
		int caretPosition = range.getStartOffset();
		
		Story story=doc.getStory(storyIdx);
		Story.Element paragraph = story.getLeafElement(caretPosition).getParentElementByTag(XML.Tag.w_p);
		
		// With a selection, or at the very start of a paragraph, there is no preceding character
		// in the paragraph, so the element at the caret is used.
		if (range.isSelection() || paragraph.getStartOffset() == caretPosition) {
			// If selected or a caret is at the begin of a paragraph.
			return story.getLeafElement(caretPosition);
		}
		// Otherwise the character just before the caret is used, so typing continues the run on
		// its left. With the caret at 10 in a paragraph starting at 4, this is the element at
		// offset 9.
		return story.getLeafElement(caretPosition - 1);
	}
	
	/**
	 * @param doc
	 * @return Family name of font
	 */
	public static String getFontName(AndroidDocument doc) {
		Range selectionRange = doc.getSelection().current();
		int storyIndex = selectionRange.getStory();
		int startOffset = selectionRange.getStartOffset();
		int endOffset = selectionRange.getEndOffset();
		Story story = doc.getStory(storyIndex);

		PropertiesPool pool = doc.getPropertiesPool();

		String fontname;

		// A non-empty selection is resolved from the document text. A collapsed caret is resolved
		// from the pending input run properties.
		if (startOffset != endOffset) {
			int offset = startOffset;
			fontname = null;

			// IF TEXT WITH DIFFERENT FONTS IS SELECTED THEN AN EMPTY STRING IS RETURNED
			while (offset < endOffset) {
				Story.Element element = story.getLeafElement(offset);
				String elementFontname = getFontNameOnElement(element, story, pool);
				// The first name found becomes the reference, and any later element with a
				// different name ends the loop early.
				if (fontname != null) {
					if (!fontname.equals(elementFontname))
						return "";
				} else {
					fontname = elementFontname;
				}

				offset = element.getEndOffset();
			}
		} else {
			/* In case of NO SELECTION */
			RunProperties inputContextRPr = doc.getInputRunProperties();
			
            // When the input properties carry fonts of their own, the name is chosen from them by
            // the character type of the input-context text.
            int rungamma = inputContextRPr.getFonts();
            if(rungamma != -1){
                RFonts rf = pool.getRunFonts(rungamma);
                // If reading the character fails, the type stays 0 and selection goes on with that
                // type.
                byte fonttype = 0;
                try {
                    fonttype = CharacterType.getType(story.getText((inputContextRPr.getInputContext() != null ? inputContextRPr.getInputContext() : getInputContextRun(doc)).getStartOffset(), 1).charAt(0));
                } catch (BadLocationException e) {
                    e.printStackTrace();
                }

                // CHOOSING THE FONT NAME FROM THE ATTRIBUTES WHEN THE FONTTYPE IS SELECTED
                fontname = WriteFontUtils.selectFontName(pool, rf, fonttype);
            }else{
                // Without input fonts, the input-context element is used only when isDefined
                // reports that flag. Otherwise the caret run is used.
                if(inputContextRPr.isDefined(1073741836)){
                    fontname = getFontNameOnElement(inputContextRPr.getInputContext(), story, pool);
                }else{
                    fontname = getFontNameOnElement(getInputContextRun(doc), story, pool);
                }
            }
		}
		return fontname;
	}	

	/**
	 * manipulate the fontname from the given element
	 * 
	 * If there's a font data, get the appropriate font from the font data using the fonttype
	 * If there's no font data, get the font data from Paragraph style
	 * If there's no paragraph style font data, get font data from Normal style
	 * If there's still no font data, get the font data from the document default rPr
	 * If there's still no font data, get the font data from the default fonts
	 * 
	 * @param element
	 * @param story
	 * @param pool
	 * @return font family name
	 */
	public static String getFontNameOnElement(Story.Element element, Story story, PropertiesPool pool) {
		// ++ 1. Get font data applied to the paragraph and get the font type of the element
		Story.Element paragraph = element.getParentElementByTag(XML.Tag.w_p);

		ParagraphProperties prpr = paragraph != null ? pool.getParagraphProperties(paragraph.getAttributes()) : null;

		int paragraphstyle = prpr != null ? prpr.getStyle() : -1;
		int rprdef = -1;

		// 1-1. Get font data definition from paragraph style
		if (paragraphstyle != -1) {
			Style style = pool.getStyle(paragraphstyle);

			if (style != null && style instanceof ParagraphStyle) {
				rprdef = ((ParagraphStyle) style).getRunProperties();
			}

			// IF THE PARAGRAPH STYLE DOESN'T HAVE THE FONTS INFO, GET FONTS INFO FROM THE BASED ON STYLE. 
			RunProperties paragraphRunProperties = pool.getRunProperties(rprdef);
			RFonts paragraphFonts = paragraphRunProperties != null ? pool.getRunFonts(paragraphRunProperties.getFonts()) : null;

			// Fonts that name neither an ascii nor a fareast font are treated like no fonts at
			// all, so the based-on style is consulted instead.
			if (paragraphFonts != null && paragraphFonts.ascii == null && paragraphFonts.fareast == null)
				paragraphRunProperties = null;

			// Only one level of the based-on chain is checked here, and rprdef is replaced only
			// when that style is a paragraph style.
			if (style != null && (paragraphRunProperties == null || paragraphRunProperties.getFonts() == -1)) {
				Style basedOnStyle = pool.getStyle(style.getBasedOn());

				if (basedOnStyle != null && basedOnStyle instanceof ParagraphStyle) {
					rprdef = ((ParagraphStyle) basedOnStyle).getRunProperties();
				}
			}
		}

		// 1-2. Get font type using the character
		byte fonttype = 0;

		// The font type comes from the first character of the element, so a run is judged by its
		// leading character.
		try {
			fonttype = CharacterType.getType(story.getText(element.getStartOffset(), 1).charAt(0));
		} catch (BadLocationException e) {
			e.printStackTrace();
		}

		String fontname = null;
		RunProperties rp = pool.getRunProperties(element.getAttributes());
		RFonts rf = rp != null ? pool.getRunFonts(rp.getFonts()) : null;

		/* 1. Get font data defined in the element */
		if (rf != null) {
			fontname = WriteFontUtils.selectFontName(pool, rf, fonttype);
			
			// The element has font data but no name for this character type, so the lookup falls
			// back to the paragraph style or, failing that, the Normal style.
			if (fontname == null) { // IF THE ATTRIBUTES HAVE THE FONTDATA BUT DIDN'T HAVE THE FONTNAME FOR THE FONTTYPE,
				//  GET THE FONTNAME FROM ANOTHER SOURCES. 
				if (rprdef != -1) { /* 1-a. HAVE font data in the paragraph style */
					final RunProperties pstyleRunProperties = pool.getRunProperties(rprdef);
					rf = pool.getRunFonts(pstyleRunProperties.getFonts());

					if (rf != null)
						fontname = WriteFontUtils.selectFontName(pool, rf, fonttype);
				} else { /* 1-b. NO font data in the paragraph style */

					/* use the font data of the Normal style */
					Style normal = pool.getStyle(pool.getStyleID("Normal", 0));
					if (normal != null && normal instanceof ParagraphStyle) {
						final RunProperties normalRunProperties = pool.getRunProperties(((ParagraphStyle) normal).getRunProperties());
						
						// The Normal style's fonts are used only when isDefined(1) holds for its
						// run properties.
						if (normalRunProperties != null && normalRunProperties.isDefined(1)) {
							rf = pool.getRunFonts(normalRunProperties.getFonts());

							if (rf != null)
								fontname = WriteFontUtils.selectFontName(pool, rf, fonttype);
						}
					}
				}
			}
		} else { /* 2. NO font data in the element */
			// With no element fonts, the paragraph style's run properties are used only when they
			// define fonts via isDefined(1).
			if (rprdef != -1) { /* 2-a. HAVE font defined in the paragraph style */
				final RunProperties prpr2 = pool.getRunProperties(rprdef);

				if (prpr2 != null && prpr2.isDefined(1)) {
					final RFonts prfont = pool.getRunFonts(prpr2.getFonts());
					if (prfont != null)
						fontname = WriteFontUtils.selectFontName(pool, prfont, fonttype);
				}
			} else { /* 2-b. NO font determined yet. */
				/* use the font data of the Normal style */
				Style normal = pool.getStyle(pool.getStyleID("Normal", 0));
				if (normal != null && normal instanceof ParagraphStyle) {
					final RunProperties normalRunProperties = pool.getRunProperties(((ParagraphStyle) normal).getRunProperties());
					
					if (normalRunProperties != null && normalRunProperties.isDefined(1)) {
						rf = pool.getRunFonts(normalRunProperties.getFonts());

						if (rf != null)
							fontname = WriteFontUtils.selectFontName(pool, rf, fonttype);
					}
				}
			}
		}

		// GET FONT NAME FROM DOC DEFAULT RPR IF IT EXISTS
		if (fontname == null) {
			/* find font name in document default */
			final RunProperties docDefaultRun = pool.getRunProperties(pool.docDefaultRPr);
			if (docDefaultRun != null) {
				final RFonts docDefaultFont = pool.getRunFonts(docDefaultRun.getFonts());
				if (docDefaultFont != null) {
					fontname = WriteFontUtils.selectFontName(pool, docDefaultFont, fonttype);
				}
			}
		}

		// GET FONT NAME FROM DEFAULT FONTS IF YOU DIDN'T GET FONT NAME YET FROM OTHER SOURCES.
		if (fontname == null) {
			fontname = WriteFontUtils.selectFontName(pool, pool.fonts.getDefaultFonts(), fonttype);
		}

		return fontname;
	}
}
