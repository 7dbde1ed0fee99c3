package com.tf.write.model.style;

import com.tf.common.util.TFSystemInfo;
import com.tf.write.model.Document;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphStyle;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.RFonts;
import com.tf.write.model.struct.Shade;

/**
 * Registers the built-in paragraph styles, under English names, in a document's properties pool.
 * Each style is filled in and then passed to addStyle. Only headings 1 to 3 differ by platform;
 * every other value is fixed.
 */
public class WriteDefaultStyles_en extends WriteDefaultStyles {

	/**
	 * Adds Normal, Heading 1 to 9 and a run of other built-in styles to doc's pool, in the order
	 * written. Normal comes first, and nearly every later style looks it up by name. Body Text,
	 * Body Text Indent and annotation text are each added before the style that looks them up, so
	 * keep that order when moving blocks. Every style gets both a PARAGRAPH_PROPERTIES and a
	 * RUN_PROPERTIES entry, even when the properties object is empty.
	 */
	private static void initializeParagraphStylePart1(Document doc) {
		// Android uses different heading spacing, sizes and colors
		boolean isAndroidSystem = TFSystemInfo.isAndroidSystem();
		final ParagraphStyle normalStyle = new ParagraphStyle();
		normalStyle.setBuiltIn(true);
		// Each style carries its name in three forms. 1073741826 holds the display form ("Heading
		// 1"), 1073741828 the form without spaces ("Heading1"), and 1073741824 the form later
		// passed to getStyleID ("heading 1"). For Normal all three are the same.
		normalStyle.put(1073741826, "Normal");
		RunProperties normalRunProps = new RunProperties();
		// Every style in this method sets keys 10 and 11 to the same value, so change them as a
		// pair. The "14pt" note further down puts 28 at 14pt, so 24 here is 12pt on that scale.
		normalRunProps.put(11, 24);
		normalRunProps.put(10, 24);
		normalStyle.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(normalRunProps));
		normalStyle.put(1073741828, "Normal");
		normalStyle.put(1073741824, "Normal");
		// Only Normal sets 536870912 on the style itself. The same number on the RunProperties of
		// the headings and Caption is an entry in a separate map.
		normalStyle.put(536870912, true);
		// Normal's paragraph properties are empty, but they are still added so the entry is
		// present, as on every other style.
		normalStyle.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(new ParagraphProperties()));
		doc.getPropertiesPool().addStyle(normalStyle);

		/*********************************
		 *   Heading 1                 *
		 *********************************/
		final ParagraphStyle heading1Style = new ParagraphStyle();
		heading1Style.setBuiltIn(true);

		final ParagraphProperties heading1ParaProps = new ParagraphProperties();
		// The lookup uses the style's own 1073741824 name, "heading 1", not the display name. It
		// runs before heading1Style is passed to addStyle at the end of this block.
		heading1ParaProps.put(0, doc.getPropertiesPool().getStyleID("heading 1", 0));
		// Only Heading 1 to 4 set 536870924; headings 5 to 9 leave it out.
		heading1ParaProps.put(536870924, true);
		// Key 6 runs from 0 to 8 across Heading 1 to 9, always one less than the heading number.
		heading1ParaProps.put(6, 0);
		// On Android, headings 1 to 3 add 536870923 and use different values for 14 and 15.
		// Headings 4 to 9 have no branch and use 240 and 60 on every platform.
		if (isAndroidSystem) {
			heading1ParaProps.put(536870923, true);
			heading1ParaProps.put(14, 480);
			heading1ParaProps.put(15, 0);
		} else {
			heading1ParaProps.put(14, 240);
			heading1ParaProps.put(15, 60);
		}
		heading1Style.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(heading1ParaProps));
		heading1Style.put(1073741826, "Heading 1");

		RunProperties heading1RunProps = new RunProperties();
		heading1RunProps.put(536870912, true);
		heading1RunProps.put(536870913, true);
		// Only Heading 1 sets this key. The L suffix makes the value a long, unlike the int values
		// used elsewhere; without it a different boxed type would be passed.
		heading1RunProps.put(-2147483647, 32L);
		if (isAndroidSystem) {
			// On RunProperties, 1073741824 holds a color. On ParagraphStyle the same number holds
			// the lookup name; the two maps are separate.
			heading1RunProps.put(1073741824, new AutoableColor(0xff365f91));
			heading1RunProps.put(10, 28); // 14pt
			heading1RunProps.put(11, 28);
		} else {
			heading1RunProps.put(10, 32); // 16pt
			heading1RunProps.put(11, 32);
		}
		// Only ascii, cs and hansi are set. Headings 1, 2, 3 and 9 each build their own RFonts
		// with Arial in those three slots.
		final RFonts rfonts = new RFonts();
		rfonts.ascii = "Arial";
		rfonts.cs = "Arial";
		rfonts.hansi = "Arial";
		heading1RunProps.put(1, doc.getPropertiesPool().addRunFonts(rfonts));
		heading1Style.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(heading1RunProps));

		// Key 0 on the style holds the ID of another style, here Normal. Normal was added at the
		// top of this method, so it is already in the pool when this lookup runs.
		heading1Style.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		heading1Style.put(1073741828, "Heading1");
		heading1Style.put(1073741824, "heading 1");
		doc.getPropertiesPool().addStyle(heading1Style);

		/*********************************
		 *   Heading 2                 *
		 *********************************/
		final ParagraphStyle heading2Style = new ParagraphStyle();
		heading2Style.setBuiltIn(true);

		final ParagraphProperties heading2ParaProps = new ParagraphProperties();
		heading2ParaProps.put(0, doc.getPropertiesPool().getStyleID("heading 2", 0));
		heading2ParaProps.put(536870924, true);
		heading2ParaProps.put(6, 1);
		if (isAndroidSystem) {
			heading2ParaProps.put(536870923, true);
			heading2ParaProps.put(14, 200);
			heading2ParaProps.put(15, 0);
		} else {
			heading2ParaProps.put(14, 240);
			heading2ParaProps.put(15, 60);
		}
		heading2Style.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(heading2ParaProps));
		heading2Style.put(1073741826, "Heading 2");

		RunProperties heading2RunProps = new RunProperties();
		heading2RunProps.put(536870912, true);
		heading2RunProps.put(536870913, true);
		// Android uses 26 (13pt on the scale of the "14pt" note) against 28 on other platforms. It
		// also leaves out 536870914 and 536870915, which only the non-Android branch sets.
		if (isAndroidSystem) {
			heading2RunProps.put(1073741824, new AutoableColor(0xff4f81bd));
			heading2RunProps.put(10, 26);
			heading2RunProps.put(11, 26);
		} else {
			heading2RunProps.put(10, 28); // 14pt
			heading2RunProps.put(11, 28);
			heading2RunProps.put(536870914, true);
			heading2RunProps.put(536870915, true);
		}
		final RFonts rfonts2 = new RFonts();
		rfonts2.ascii = "Arial";
		rfonts2.cs = "Arial";
		rfonts2.hansi = "Arial";
		heading2RunProps.put(1, doc.getPropertiesPool().addRunFonts(rfonts2));
		heading2Style.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(heading2RunProps));

		heading2Style.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		heading2Style.put(1073741828, "Heading2");
		heading2Style.put(1073741824, "heading 2");
		doc.getPropertiesPool().addStyle(heading2Style);

		/*********************************
		 *   Heading 3                 *
		 *********************************/
		final ParagraphStyle heading3Style = new ParagraphStyle();
		heading3Style.setBuiltIn(true);

		final ParagraphProperties heading3ParaProps = new ParagraphProperties();
		heading3ParaProps.put(0, doc.getPropertiesPool().getStyleID("heading 3", 0));
		heading3ParaProps.put(536870924, true);
		heading3ParaProps.put(6, 2);
		if (isAndroidSystem) {
			heading3ParaProps.put(536870923, true);
			heading3ParaProps.put(14, 200);
			heading3ParaProps.put(15, 0);
		} else {
			heading3ParaProps.put(14, 240);
			heading3ParaProps.put(15, 60);
		}
		heading3Style.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(heading3ParaProps));
		heading3Style.put(1073741826, "Heading 3");

		RunProperties heading3RunProps = new RunProperties();
		heading3RunProps.put(536870912, true);
		heading3RunProps.put(536870913, true);
		// Android uses 22 (11pt) here against 26 (13pt) on other platforms, keeping Heading 3
		// smaller than Heading 2 on both.
		if (isAndroidSystem) {
			heading3RunProps.put(1073741824, new AutoableColor(0xff4f81bd));
			heading3RunProps.put(10, 22);
			heading3RunProps.put(11, 22);
		} else {
			heading3RunProps.put(10, 26);
			heading3RunProps.put(11, 26);
		}
		final RFonts rfonts3 = new RFonts();
		rfonts3.ascii = "Arial";
		rfonts3.cs = "Arial";
		rfonts3.hansi = "Arial";
		heading3RunProps.put(1, doc.getPropertiesPool().addRunFonts(rfonts3));
		heading3Style.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(heading3RunProps));

		heading3Style.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		heading3Style.put(1073741828, "Heading3");
		heading3Style.put(1073741824, "heading 3");
		doc.getPropertiesPool().addStyle(heading3Style);

		/*********************************
		 *   Heading 4                 *
		 *********************************/
		final ParagraphStyle heading4Style = new ParagraphStyle();
		heading4Style.setBuiltIn(true);

		final ParagraphProperties heading4ParaProps = new ParagraphProperties();
		heading4ParaProps.put(0, doc.getPropertiesPool().getStyleID("heading 4", 0));
		heading4ParaProps.put(536870924, true);
		heading4ParaProps.put(6, 3);
		heading4ParaProps.put(14, 240);
		heading4ParaProps.put(15, 60);
		heading4Style.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(heading4ParaProps));
		heading4Style.put(1073741826, "Heading 4");

		RunProperties heading4RunProps = new RunProperties();
		// Heading 4 has no platform branch and sets no fonts, unlike headings 1 to 3.
		heading4RunProps.put(536870912, true);
		heading4RunProps.put(11, 28);
		heading4RunProps.put(536870913, true);
		heading4RunProps.put(10, 28);
		heading4Style.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(heading4RunProps));

		heading4Style.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		heading4Style.put(1073741828, "Heading4");
		heading4Style.put(1073741824, "heading 4");
		doc.getPropertiesPool().addStyle(heading4Style);

		/*********************************
		 *   Heading 5                 *
		 *********************************/
		final ParagraphStyle heading5Style = new ParagraphStyle();
		heading5Style.setBuiltIn(true);

		final ParagraphProperties heading5ParaProps = new ParagraphProperties();
		heading5ParaProps.put(0, doc.getPropertiesPool().getStyleID("heading 5", 0));
		heading5ParaProps.put(6, 4);
		heading5ParaProps.put(14, 240);
		heading5ParaProps.put(15, 60);
		heading5Style.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(heading5ParaProps));
		heading5Style.put(1073741826, "Heading 5");

		RunProperties heading5RunProps = new RunProperties();
		// Heading 5 sets all four of 536870912 to 536870915 together with size 26 (13pt).
		heading5RunProps.put(536870915, true);
		heading5RunProps.put(536870912, true);
		heading5RunProps.put(11, 26);
		heading5RunProps.put(536870913, true);
		heading5RunProps.put(536870914, true);
		heading5RunProps.put(10, 26);
		heading5Style.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(heading5RunProps));

		heading5Style.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		heading5Style.put(1073741828, "Heading5");
		heading5Style.put(1073741824, "heading 5");
		doc.getPropertiesPool().addStyle(heading5Style);

		/*********************************
		 *   Heading 6                 *
		 *********************************/
		final ParagraphStyle heading6Style = new ParagraphStyle();
		heading6Style.setBuiltIn(true);

		final ParagraphProperties heading6ParaProps = new ParagraphProperties();
		heading6ParaProps.put(0, doc.getPropertiesPool().getStyleID("heading 6", 0));
		heading6ParaProps.put(6, 5);
		heading6ParaProps.put(14, 240);
		heading6ParaProps.put(15, 60);
		heading6Style.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(heading6ParaProps));
		heading6Style.put(1073741826, "Heading 6");

		RunProperties heading6RunProps = new RunProperties();
		heading6RunProps.put(536870912, true);
		heading6RunProps.put(11, 22);
		heading6RunProps.put(536870913, true);
		heading6RunProps.put(10, 22);
		heading6Style.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(heading6RunProps));

		heading6Style.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		heading6Style.put(1073741828, "Heading6");
		heading6Style.put(1073741824, "heading 6");
		doc.getPropertiesPool().addStyle(heading6Style);

		/*********************************
		 *   Heading 7                 *
		 *********************************/
		final ParagraphStyle heading7Style = new ParagraphStyle();
		heading7Style.setBuiltIn(true);

		final ParagraphProperties heading7ParaProps = new ParagraphProperties();
		heading7ParaProps.put(0, doc.getPropertiesPool().getStyleID("heading 7", 0));
		heading7ParaProps.put(6, 6);
		heading7ParaProps.put(14, 240);
		heading7ParaProps.put(15, 60);
		heading7Style.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(heading7ParaProps));
		heading7Style.put(1073741826, "Heading 7");

		RunProperties heading7RunProps = new RunProperties();
		// Heading 7's RunProperties stays empty. It is still added so the style has a
		// RUN_PROPERTIES entry like the others.
		heading7Style.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(heading7RunProps));

		heading7Style.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		heading7Style.put(1073741828, "Heading7");
		heading7Style.put(1073741824, "heading 7");
		doc.getPropertiesPool().addStyle(heading7Style);

		/*********************************
		 *   Heading 8                 *
		 *********************************/
		final ParagraphStyle heading8Style = new ParagraphStyle();
		heading8Style.setBuiltIn(true);

		final ParagraphProperties heading8ParaProps = new ParagraphProperties();
		heading8ParaProps.put(0, doc.getPropertiesPool().getStyleID("heading 8", 0));
		heading8ParaProps.put(6, 7);
		heading8ParaProps.put(14, 240);
		heading8ParaProps.put(15, 60);
		heading8Style.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(heading8ParaProps));
		heading8Style.put(1073741826, "Heading 8");

		RunProperties heading8RunProps = new RunProperties();
		// Heading 8 sets only 536870914 and 536870915, with no size and no fonts.
		heading8RunProps.put(536870915, true);
		heading8RunProps.put(536870914, true);
		heading8Style.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(heading8RunProps));

		heading8Style.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		heading8Style.put(1073741828, "Heading8");
		heading8Style.put(1073741824, "heading 8");
		doc.getPropertiesPool().addStyle(heading8Style);

		/*********************************
		 *   Heading 9                 *
		 *********************************/
		final ParagraphStyle heading9Style = new ParagraphStyle();
		heading9Style.setBuiltIn(true);

		final ParagraphProperties heading9ParaProps = new ParagraphProperties();
		heading9ParaProps.put(0, doc.getPropertiesPool().getStyleID("heading 9", 0));
		heading9ParaProps.put(6, 8);
		heading9ParaProps.put(14, 240);
		heading9ParaProps.put(15, 60);
		heading9Style.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(heading9ParaProps));
		heading9Style.put(1073741826, "Heading 9");

		RunProperties heading9RunProps = new RunProperties();
		// Heading 9 sets size 22 (11pt) and Arial fonts but not 536870912 or 536870913, unlike
		// headings 1 to 6.
		heading9RunProps.put(11, 22);
		heading9RunProps.put(10, 22);

		final RFonts rfonts9 = new RFonts();
		rfonts9.ascii = "Arial";
		rfonts9.cs = "Arial";
		rfonts9.hansi = "Arial";
		heading9RunProps.put(1, doc.getPropertiesPool().addRunFonts(rfonts9));

		heading9Style.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(heading9RunProps));

		heading9Style.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		heading9Style.put(1073741828, "Heading9");
		heading9Style.put(1073741824, "heading 9");
		doc.getPropertiesPool().addStyle(heading9Style);

		/*********************************
		 *   Balloon Text                *
		 *********************************/
		final ParagraphStyle balloonTextStyle = new ParagraphStyle();
		balloonTextStyle.setBuiltIn(true);

		final ParagraphProperties balloonTextParaProps = new ParagraphProperties();
		balloonTextParaProps.put(0, doc.getPropertiesPool().getStyleID("Balloon Text", 0));
		balloonTextStyle.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(balloonTextParaProps));
		balloonTextStyle.put(1073741826, "Balloon Text");

		RunProperties balloonTextRunProps = new RunProperties();
		// 16 is 8pt on the scale of the "14pt" note. Body Text 3 and Body Text Indent 3 use the
		// same value.
		balloonTextRunProps.put(11, 16);
		balloonTextRunProps.put(10, 16);

		final RFonts balloonTextFonts = new RFonts();
		// Balloon Text and Document Map use Tahoma rather than Arial, in the same three font
		// slots.
		balloonTextFonts.ascii = "Tahoma";
		balloonTextFonts.cs = "Tahoma";
		balloonTextFonts.hansi = "Tahoma";
		balloonTextRunProps.put(1, doc.getPropertiesPool().addRunFonts(balloonTextFonts));

		balloonTextStyle.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(balloonTextRunProps));
		balloonTextStyle.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		balloonTextStyle.put(1073741828, "BalloonText");
		balloonTextStyle.put(1073741824, "Balloon Text");
		doc.getPropertiesPool().addStyle(balloonTextStyle);

		/*********************************
		 *   Block Text                 *
		 *********************************/
		final ParagraphStyle blockTextStyle = new ParagraphStyle();
		blockTextStyle.setBuiltIn(true);

		final ParagraphProperties blockTextParaProps = new ParagraphProperties();
		// Block Text is the only style here that sets key 9, and it gives it the same value as key
		// 8.
		blockTextParaProps.put(8, 1440);
		blockTextParaProps.put(0, doc.getPropertiesPool().getStyleID("Block Text", 0));
		blockTextParaProps.put(9, 1440);
		blockTextParaProps.put(15, 120);
		blockTextStyle.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(blockTextParaProps));
		blockTextStyle.put(1073741826, "Block Text");

		RunProperties blockTextRunProps = new RunProperties();
		blockTextStyle.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(blockTextRunProps));
		blockTextStyle.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		blockTextStyle.put(1073741828, "BlockText");
		blockTextStyle.put(1073741824, "Block Text");
		doc.getPropertiesPool().addStyle(blockTextStyle);

		/*********************************
		 *   Body Text                   *
		 *********************************/
		final ParagraphStyle bodyTextStyle = new ParagraphStyle();
		bodyTextStyle.setBuiltIn(true);

		final ParagraphProperties bodyTextParaProps = new ParagraphProperties();
		bodyTextParaProps.put(0, doc.getPropertiesPool().getStyleID("Body Text", 0));
		// Key 15 is 120 in every Body Text style except the two First Indent styles, which set key
		// 12 instead.
		bodyTextParaProps.put(15, 120);
		bodyTextStyle.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(bodyTextParaProps));
		bodyTextStyle.put(1073741826, "Body Text");

		RunProperties bodyTextRunProps = new RunProperties();
		bodyTextStyle.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(bodyTextRunProps));
		bodyTextStyle.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		bodyTextStyle.put(1073741828, "BodyText");
		bodyTextStyle.put(1073741824, "Body Text");
		doc.getPropertiesPool().addStyle(bodyTextStyle);

		/*********************************
		 *   Body Text 2                 *
		 *********************************/
		final ParagraphStyle bodyText2Style = new ParagraphStyle();
		bodyText2Style.setBuiltIn(true);

		final ParagraphProperties bodyText2ParaProps = new ParagraphProperties();
		// Body Text Indent 2 repeats these two values (5 = 0 and 4 = 480). Change both styles
		// together if they should stay alike.
		bodyText2ParaProps.put(5, 0);
		bodyText2ParaProps.put(0, doc.getPropertiesPool().getStyleID("Body Text 2", 0));
		bodyText2ParaProps.put(4, 480);
		bodyText2ParaProps.put(15, 120);
		bodyText2Style.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(bodyText2ParaProps));
		bodyText2Style.put(1073741826, "Body Text 2");

		RunProperties bodyText2RunProps = new RunProperties();
		bodyText2Style.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(bodyText2RunProps));
		bodyText2Style.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		bodyText2Style.put(1073741828, "BodyText2");
		bodyText2Style.put(1073741824, "Body Text 2");
		doc.getPropertiesPool().addStyle(bodyText2Style);

		/*********************************
		 *   Body Text 3                 *
		 *********************************/
		final ParagraphStyle bodyText3Style = new ParagraphStyle();
		bodyText3Style.setBuiltIn(true);

		final ParagraphProperties bodyText3ParaProps = new ParagraphProperties();
		bodyText3ParaProps.put(0, doc.getPropertiesPool().getStyleID("Body Text 3", 0));
		bodyText3ParaProps.put(15, 120);
		bodyText3Style.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(bodyText3ParaProps));
		bodyText3Style.put(1073741826, "Body Text 3");

		RunProperties bodyText3RunProps = new RunProperties();
		bodyText3RunProps.put(11, 16);
		bodyText3RunProps.put(10, 16);
		bodyText3Style.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(bodyText3RunProps));
		bodyText3Style.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		bodyText3Style.put(1073741828, "BodyText3");
		bodyText3Style.put(1073741824, "Body Text 3");
		doc.getPropertiesPool().addStyle(bodyText3Style);

		/*********************************
		 *   Body Text First Indent      *
		 *********************************/
		final ParagraphStyle bodyTextFirstIndentStyle = new ParagraphStyle();
		bodyTextFirstIndentStyle.setBuiltIn(true);

		final ParagraphProperties bodyTextFirstIndentParaProps = new ParagraphProperties();
		bodyTextFirstIndentParaProps.put(0, doc.getPropertiesPool().getStyleID("Body Text First Indent", 0));
		// Key 12 is 210 in both First Indent styles.
		bodyTextFirstIndentParaProps.put(12, 210);
		bodyTextFirstIndentStyle.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(
				bodyTextFirstIndentParaProps));
		bodyTextFirstIndentStyle.put(1073741826, "Body Text First Indent");

		RunProperties bodyTextFirstIndentRunProps = new RunProperties();
		bodyTextFirstIndentStyle
				.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(bodyTextFirstIndentRunProps));
		// Key 0 here points at Body Text, not Normal. Body Text was added above, so it is already
		// in the pool when this lookup runs; moving this block before Body Text would change that.
		bodyTextFirstIndentStyle.put(0, doc.getPropertiesPool().getStyleID("Body Text", 0));
		bodyTextFirstIndentStyle.put(1073741828, "BodyTextFirstIndent");
		bodyTextFirstIndentStyle.put(1073741824, "Body Text First Indent");
		doc.getPropertiesPool().addStyle(bodyTextFirstIndentStyle);

		/*********************************
		 *   Body text indent            *
		 *********************************/
		final ParagraphStyle bodyTextIndentStyle = new ParagraphStyle();
		bodyTextIndentStyle.setBuiltIn(true);

		final ParagraphProperties bodyTextIndentParaProps = new ParagraphProperties();
		// 283 is shared by all three Body Text Indent styles.
		bodyTextIndentParaProps.put(8, 283);
		bodyTextIndentParaProps.put(0, doc.getPropertiesPool().getStyleID("Body Text Indent", 0));
		bodyTextIndentParaProps.put(15, 120);
		bodyTextIndentStyle.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(bodyTextIndentParaProps));
		bodyTextIndentStyle.put(1073741826, "Body Text Indent");

		RunProperties bodyTextIndentRunProps = new RunProperties();
		bodyTextIndentStyle.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(bodyTextIndentRunProps));
		bodyTextIndentStyle.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		bodyTextIndentStyle.put(1073741828, "BodyTextIndent");
		bodyTextIndentStyle.put(1073741824, "Body Text Indent");
		doc.getPropertiesPool().addStyle(bodyTextIndentStyle);

		/*********************************
		 *   Body Text First Indent 2    *
		 *********************************/
		final ParagraphStyle bodyTextFirstIndent2Style = new ParagraphStyle();
		bodyTextFirstIndent2Style.setBuiltIn(true);

		final ParagraphProperties bodyTextFirstIndent2ParaProps = new ParagraphProperties();
		bodyTextFirstIndent2ParaProps.put(0, doc.getPropertiesPool().getStyleID("Body Text First Indent 2", 0));
		bodyTextFirstIndent2ParaProps.put(12, 210);
		bodyTextFirstIndent2Style.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(
				bodyTextFirstIndent2ParaProps));
		bodyTextFirstIndent2Style.put(1073741826, "Body Text First Indent 2");

		RunProperties bodyTextFirstIndent2RunProps = new RunProperties();
		bodyTextFirstIndent2Style
				.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(bodyTextFirstIndent2RunProps));
		// Key 0 points at Body Text Indent, which is added above this block rather than after it.
		bodyTextFirstIndent2Style.put(0, doc.getPropertiesPool().getStyleID("Body Text Indent", 0));
		bodyTextFirstIndent2Style.put(1073741828, "BodyTextFirstIndent2");
		bodyTextFirstIndent2Style.put(1073741824, "Body Text First Indent 2");
		doc.getPropertiesPool().addStyle(bodyTextFirstIndent2Style);

		/*********************************
		 *   Body text indent2           *
		 *********************************/
		final ParagraphStyle bodyTextIndent2Style = new ParagraphStyle();
		bodyTextIndent2Style.setBuiltIn(true);

		final ParagraphProperties bodyTextIndent2ParaProps = new ParagraphProperties();
		bodyTextIndent2ParaProps.put(8, 283);
		bodyTextIndent2ParaProps.put(5, 0);
		bodyTextIndent2ParaProps.put(0, doc.getPropertiesPool().getStyleID("Body Text Indent 2", 0));
		bodyTextIndent2ParaProps.put(4, 480);
		bodyTextIndent2ParaProps.put(15, 120);
		bodyTextIndent2Style.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(bodyTextIndent2ParaProps));
		bodyTextIndent2Style.put(1073741826, "Body Text Indent 2");

		RunProperties bodyTextIndent2RunProps = new RunProperties();
		bodyTextIndent2Style.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(bodyTextIndent2RunProps));
		bodyTextIndent2Style.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		bodyTextIndent2Style.put(1073741828, "BodyTextIndent2");
		bodyTextIndent2Style.put(1073741824, "Body Text Indent 2");
		doc.getPropertiesPool().addStyle(bodyTextIndent2Style);

		/*********************************
		 *   Body Text Indent 3          *
		 *********************************/
		final ParagraphStyle bodyTextIndent3Style = new ParagraphStyle();
		bodyTextIndent3Style.setBuiltIn(true);

		final ParagraphProperties bodyTextIndent3ParaProps = new ParagraphProperties();
		bodyTextIndent3ParaProps.put(8, 283);
		bodyTextIndent3ParaProps.put(0, doc.getPropertiesPool().getStyleID("Body Text Indent 3", 0));
		bodyTextIndent3ParaProps.put(15, 120);
		bodyTextIndent3Style.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(bodyTextIndent3ParaProps));
		bodyTextIndent3Style.put(1073741826, "Body Text Indent 3");

		RunProperties bodyTextIndent3RunProps = new RunProperties();
		bodyTextIndent3RunProps.put(11, 16);
		bodyTextIndent3RunProps.put(10, 16);
		bodyTextIndent3Style.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(bodyTextIndent3RunProps));
		bodyTextIndent3Style.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		bodyTextIndent3Style.put(1073741828, "BodyTextIndent3");
		bodyTextIndent3Style.put(1073741824, "Body Text Indent 3");
		doc.getPropertiesPool().addStyle(bodyTextIndent3Style);

		/*********************************
		 *   Caption                     *
		 *********************************/
		final ParagraphStyle captionStyle = new ParagraphStyle();
		captionStyle.setBuiltIn(true);

		final ParagraphProperties captionParaProps = new ParagraphProperties();
		// getStyleID is given the lowercase "caption", which matches the 1073741824 value. The
		// display name under 1073741826 is "Caption".
		captionParaProps.put(0, doc.getPropertiesPool().getStyleID("caption", 0));
		captionStyle.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(captionParaProps));
		captionStyle.put(1073741826, "Caption");

		RunProperties captionRunProps = new RunProperties();
		captionRunProps.put(536870912, true);
		captionRunProps.put(11, 20);
		captionRunProps.put(536870913, true);
		captionRunProps.put(10, 20);
		captionStyle.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(captionRunProps));
		captionStyle.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		captionStyle.put(1073741828, "Caption");
		captionStyle.put(1073741824, "caption");
		doc.getPropertiesPool().addStyle(captionStyle);

		/*********************************
		 *   Closing                     *
		 *********************************/
		final ParagraphStyle closingStyle = new ParagraphStyle();
		closingStyle.setBuiltIn(true);

		final ParagraphProperties closingParaProps = new ParagraphProperties();
		// Closing sets only key 8, with a larger value than the indent styles use.
		closingParaProps.put(8, 4252);
		closingParaProps.put(0, doc.getPropertiesPool().getStyleID("Closing", 0));
		closingStyle.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(closingParaProps));
		closingStyle.put(1073741826, "Closing");

		RunProperties closingRunProps = new RunProperties();
		closingStyle.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(closingRunProps));
		closingStyle.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		closingStyle.put(1073741828, "Closing");
		closingStyle.put(1073741824, "Closing");
		doc.getPropertiesPool().addStyle(closingStyle);

		/*********************************
		 *   Comment Text                *
		 *********************************/
		final ParagraphStyle commentTextStyle = new ParagraphStyle();
		commentTextStyle.setBuiltIn(true);

		final ParagraphProperties commentTextParaProps = new ParagraphProperties();
		// Comment Text is looked up, and later stored, under "annotation text", not under its
		// display name.
		commentTextParaProps.put(0, doc.getPropertiesPool().getStyleID("annotation text", 0));
		commentTextStyle.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(commentTextParaProps));
		commentTextStyle.put(1073741826, "Comment Text");

		RunProperties commentTextRunProps = new RunProperties();
		commentTextRunProps.put(11, 20);
		commentTextRunProps.put(10, 20);
		commentTextStyle.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(commentTextRunProps));
		commentTextStyle.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		commentTextStyle.put(1073741828, "CommentText");
		commentTextStyle.put(1073741824, "annotation text");
		doc.getPropertiesPool().addStyle(commentTextStyle);

		/*********************************
		 *   Comment Subject             *
		 *********************************/
		final ParagraphStyle commentSubjectStyle = new ParagraphStyle();
		commentSubjectStyle.setBuiltIn(true);

		final ParagraphProperties commentSubjectParaProps = new ParagraphProperties();
		commentSubjectParaProps.put(0, doc.getPropertiesPool().getStyleID("annotation subject", 0));
		commentSubjectStyle
				.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(commentSubjectParaProps));
		commentSubjectStyle.put(1073741826, "Comment Subject");

		RunProperties commentSubjectRunProps = new RunProperties();
		commentSubjectRunProps.put(536870912, true);
		commentSubjectRunProps.put(536870913, true);
		commentSubjectStyle.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(commentSubjectRunProps));
		// Comment Subject is the only style here whose key 0 points at annotation text. That style
		// is added just above, so the lookup runs after it is in the pool.
		commentSubjectStyle.put(0, doc.getPropertiesPool().getStyleID("annotation text", 0));
		commentSubjectStyle.put(1073741828, "CommentSubject");
		commentSubjectStyle.put(1073741824, "annotation subject");
		doc.getPropertiesPool().addStyle(commentSubjectStyle);

		/*********************************
		 *   Date                        *
		 *********************************/
		final ParagraphStyle dateStyle = new ParagraphStyle();
		dateStyle.setBuiltIn(true);

		final ParagraphProperties dateParaProps = new ParagraphProperties();
		dateParaProps.put(0, doc.getPropertiesPool().getStyleID("Date", 0));
		dateStyle.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(dateParaProps));
		dateStyle.put(1073741826, "Date");

		RunProperties dateRunProps = new RunProperties();
		dateStyle.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(dateRunProps));
		dateStyle.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		dateStyle.put(1073741828, "Date");
		dateStyle.put(1073741824, "Date");
		doc.getPropertiesPool().addStyle(dateStyle);

		/*********************************
		 *   Document Map                *
		 *********************************/
		final ParagraphStyle documentMapStyle = new ParagraphStyle();
		documentMapStyle.setBuiltIn(true);

		final ParagraphProperties documentMapParaProps = new ParagraphProperties();
		documentMapParaProps.put(0, doc.getPropertiesPool().getStyleID("Document Map", 0));
		// The Shade goes into the paragraph properties under 1073741827. Its first argument is 0
		// and two of its three colors are AUTO.
		documentMapParaProps.put(1073741827, new Shade(0, AutoableColor.AUTO, new AutoableColor(0xff000080),
				AutoableColor.AUTO));
		documentMapStyle.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(documentMapParaProps));
		documentMapStyle.put(1073741826, "Document Map");

		RunProperties documentMapRunProps = new RunProperties();
		documentMapRunProps.put(11, 20);
		documentMapRunProps.put(10, 20);

		final RFonts documentMapRfonts = new RFonts();
		documentMapRfonts.ascii = "Tahoma";
		documentMapRfonts.cs = "Tahoma";
		documentMapRfonts.hansi = "Tahoma";
		documentMapRunProps.put(1, doc.getPropertiesPool().addRunFonts(documentMapRfonts));
		documentMapStyle.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(documentMapRunProps));
		documentMapStyle.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		documentMapStyle.put(1073741828, "DocumentMap");
		documentMapStyle.put(1073741824, "Document Map");
		doc.getPropertiesPool().addStyle(documentMapStyle);

		/*********************************
		 *   E-mail Signature            *
		 *********************************/
		final ParagraphStyle emailSignatureStyle = new ParagraphStyle();
		emailSignatureStyle.setBuiltIn(true);

		final ParagraphProperties emailSignatureParaProps = new ParagraphProperties();
		emailSignatureParaProps.put(0, doc.getPropertiesPool().getStyleID("E-mail Signature", 0));
		emailSignatureStyle.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(emailSignatureParaProps));
		emailSignatureStyle.put(1073741826, "E-mail Signature");

		RunProperties emailSignatureRunProps = new RunProperties();
		emailSignatureStyle.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(emailSignatureRunProps));
		emailSignatureStyle.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		emailSignatureStyle.put(1073741828, "E-mailSignature");
		emailSignatureStyle.put(1073741824, "E-mail Signature");
		doc.getPropertiesPool().addStyle(emailSignatureStyle);

	}

}
